/*
 * Binds the item_chat_analysis_role_option layout, whose root is a LinearLayout, to typed fields
 * for its avatar image and text, description, name and option card. inflate builds the hierarchy
 * and passes the root to bind. bind resolves the children in a fixed order and throws, naming the
 * first absent id. llOpt is not looked up: it is the root itself, so llOpt and getRoot() return
 * the same object.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bradevel.garvevex.R;

public final class ItemChatAnalysisRoleOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout llOpt;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final MaterialCardView optionCard;

  private ItemChatAnalysisRoleOptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView avatarImage, @NonNull TextView avatarText,
      @NonNull TextView descriptionText, @NonNull LinearLayout llOpt, @NonNull TextView nameText,
      @NonNull MaterialCardView optionCard) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.avatarText = avatarText;
    this.descriptionText = descriptionText;
    this.llOpt = llOpt;
    this.nameText = nameText;
    this.optionCard = optionCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisRoleOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisRoleOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the inflater returns it instead of the parent.
    // Attaching, when asked for, happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_analysis_role_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisRoleOptionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was not found. Views
    // are checked in the order avatarImage, avatarText, descriptionText, nameText, optionCard.
    missingId: {
      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarText;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below the
      // root. The cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout llOpt = (LinearLayout) rootView;

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.optionCard;
      // optionCard must be a MaterialCardView or a subclass; a plain view with this id makes the
      // assignment throw ClassCastException.
      MaterialCardView optionCard = ViewBindings.findChildViewById(rootView, id);
      if (optionCard == null) {
        break missingId;
      }

      return new ItemChatAnalysisRoleOptionBinding((LinearLayout) rootView, avatarImage, avatarText,
          descriptionText, llOpt, nameText, optionCard);
    }
    // Converts the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
