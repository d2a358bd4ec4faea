/*
 * Binds the relation-select layout to a back image, confirm and description texts, a RecyclerView
 * and a title text, all held in final fields. inflate builds the tree and passes its root to bind.
 * bind resolves the five ids in order and builds the binding only if every one is found; otherwise
 * it throws, naming the first one that is missing. getRoot returns the root, typed as
 * ConstraintLayout.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityRelationSelectBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout because bind casts the root to that class, so the layout's root
   * element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final RecyclerView relationRecyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from bind with views it has already checked, so these fields are never null after
   * construction.
   */
  private ActivityRelationSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView confirmButton,
      @NonNull TextView descriptionText, @NonNull RecyclerView relationRecyclerView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.relationRecyclerView = relationRecyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRelationSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, which leaves the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRelationSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; attachToParent is applied by the addView below,
    // which needs a non-null parent when it is true.
    View root = inflater.inflate(R.layout.activity_relation_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRelationSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.backButton;
      // The generic lookup casts to ImageView at this assignment; a view with this id of another
      // class throws ClassCastException before the null check.
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.relationRecyclerView;
      RecyclerView relationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (relationRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The ConstraintLayout cast throws
      // ClassCastException if the root is some other class.
      return new ActivityRelationSelectBinding((ConstraintLayout) rootView, backButton,
          confirmButton, descriptionText, relationRecyclerView, titleText);
    }
    // The order of the checks decides the report: if both descriptionText and titleText are
    // missing, the block is left at descriptionText, giving a message ending in
    // <package>:id/descriptionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
