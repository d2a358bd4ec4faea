/*
 * View-binding holder for item_chat_analysis_chat_user, whose root LinearLayout also serves as
 * cardRoot. Both inflate overloads inflate without attaching, optionally add the view to a parent,
 * and then call bind. bind looks up each required child by id in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so a returned binding has every field
 * set.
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

import com.bradevel.garvevex.R;

public final class ItemChatAnalysisChatUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout cardRoot;

  @NonNull
  public final ImageView checkIcon;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView namesText;

  private ItemChatAnalysisChatUserBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cardRoot, @NonNull ImageView checkIcon, @NonNull TextView nameText,
      @NonNull TextView namesText) {
    this.rootView = rootView;
    this.cardRoot = cardRoot;
    this.checkIcon = checkIcon;
    this.nameText = nameText;
    this.namesText = namesText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisChatUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisChatUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the call returns the new root instead of parent. parent still
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_chat_analysis_chat_user, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisChatUserBinding bind(@NonNull View rootView) {
    // No lookup is made for cardRoot, since it is the root itself and the same object as rootView.
    // A root that is not a LinearLayout fails here with ClassCastException.
    LinearLayout cardRoot = (LinearLayout) rootView;

    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.checkIcon;
      // Each step assigns id before searching, so after a break id holds the id that was not
      // found. For example, a missing nameText leaves id at R.id.nameText even though checkIcon
      // was found.
      ImageView checkIcon = ViewBindings.findChildViewById(rootView, id);
      if (checkIcon == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.namesText;
      TextView namesText = ViewBindings.findChildViewById(rootView, id);
      if (namesText == null) {
        break missingId;
      }

      return new ItemChatAnalysisChatUserBinding((LinearLayout) rootView, cardRoot, checkIcon,
          nameText, namesText);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
