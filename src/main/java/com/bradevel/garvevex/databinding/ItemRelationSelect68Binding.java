/*
 * Gives typed access to the item_relation_select_68 layout, whose root is a MaterialCardView. bind
 * looks up three child views by ID and throws a NullPointerException naming the first one it
 * cannot find. relationCard is not looked up: it is the root itself, cast directly, so it and
 * getRoot() return the same object.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.bradevel.garvevex.R;

public final class ItemRelationSelect68Binding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView iconText;

  @NonNull
  public final TextView optionAction;

  @NonNull
  public final MaterialCardView relationCard;

  @NonNull
  public final TextView relationText;

  /**
   * relationCard and rootView receive the same object from bind, so changes made through either
   * field affect one card.
   */
  private ItemRelationSelect68Binding(@NonNull MaterialCardView rootView,
      @NonNull ImageView iconText, @NonNull TextView optionAction,
      @NonNull MaterialCardView relationCard, @NonNull TextView relationText) {
    this.rootView = rootView;
    this.iconText = iconText;
    this.optionAction = optionAction;
    this.relationCard = relationCard;
    this.relationText = relationText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRelationSelect68Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the card root has no container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationSelect68Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the card root because it is never told to attach. An explicit addView
    // follows, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_relation_select_68, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationSelect68Binding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iconText;
      ImageView iconText = ViewBindings.findChildViewById(rootView, id);
      if (iconText == null) {
        break missingId;
      }

      id = R.id.optionAction;
      TextView optionAction = ViewBindings.findChildViewById(rootView, id);
      if (optionAction == null) {
        break missingId;
      }

      // No ID lookup happens here, so this step can never report a missing view. If the root is
      // not a MaterialCardView, the cast throws ClassCastException, and id still holds
      // R.id.optionAction at that point.
      MaterialCardView relationCard = (MaterialCardView) rootView;

      id = R.id.relationText;
      TextView relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      // Both casts act on the same object.
      return new ItemRelationSelect68Binding((MaterialCardView) rootView, iconText, optionAction,
          relationCard, relationText);
    }
    // Only iconText, optionAction or relationText can be named here. For example, a missing
    // relationText leaves id at R.id.relationText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
