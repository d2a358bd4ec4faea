/*
 * Gives typed access to the item_relation_select layout, whose root is a MaterialCardView. bind
 * finds three child views by ID and throws a NullPointerException naming the first one missing.
 * relationCard is the root itself, taken by a cast rather than a lookup, so it and getRoot()
 * always refer to the same card.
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

public final class ItemRelationSelectBinding implements ViewBinding {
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
   * bind passes the same object for rootView and relationCard, so both fields alias one card.
   */
  private ItemRelationSelectBinding(@NonNull MaterialCardView rootView,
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
  public static ItemRelationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater builds no layout params for the card root until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRelationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching at inflate time makes the call return the card root, which bind needs.
    // Attaching afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_relation_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRelationSelectBinding bind(@NonNull View rootView) {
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

      // Because the root is cast rather than looked up, relationCard can never trigger the
      // missing-view error. A root of another type throws ClassCastException here, while id still
      // holds R.id.optionAction.
      MaterialCardView relationCard = (MaterialCardView) rootView;

      id = R.id.relationText;
      TextView relationText = ViewBindings.findChildViewById(rootView, id);
      if (relationText == null) {
        break missingId;
      }

      // Reached only after iconText, optionAction and relationText were all found.
      return new ItemRelationSelectBinding((MaterialCardView) rootView, iconText, optionAction,
          relationCard, relationText);
    }
    // The message can name only iconText, optionAction or relationText. For example, a missing
    // iconText stops the lookups at the first step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
