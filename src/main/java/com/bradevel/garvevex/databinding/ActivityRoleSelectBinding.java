/*
 * Binds the five required views of the activity_role_select layout, rooted in a ConstraintLayout,
 * to final fields. inflate builds the tree and passes its root to bind. bind looks each id up in
 * turn and throws a NullPointerException naming the first one absent; otherwise it returns the
 * filled binding.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityRoleSelectBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView actionTitleText;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionText;

  /**
   * The only RecyclerView-typed field here; the view under optionsRecyclerView must be a
   * RecyclerView, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView optionsRecyclerView;

  private ActivityRoleSelectBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView actionTitleText, @NonNull TextView closeButton,
      @NonNull TextView confirmButton, @NonNull TextView descriptionText,
      @NonNull RecyclerView optionsRecyclerView) {
    this.rootView = rootView;
    this.actionTitleText = actionTitleText;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.optionsRecyclerView = optionsRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; the parent only supplies layout params, and addView
    // below attaches when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_role_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoleSelectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // With five lookups, a layout missing both closeButton and descriptionText reports
    // closeButton, the second in order.
    missingId: {
      id = R.id.actionTitleText;
      TextView actionTitleText = ViewBindings.findChildViewById(rootView, id);
      if (actionTitleText == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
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

      id = R.id.optionsRecyclerView;
      RecyclerView optionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (optionsRecyclerView == null) {
        break missingId;
      }

      // Reached only after all five lookups return non-null; the root is cast to ConstraintLayout,
      // so any other root type throws ClassCastException.
      return new ActivityRoleSelectBinding((ConstraintLayout) rootView, actionTitleText,
          closeButton, confirmButton, descriptionText, optionsRecyclerView);
    }
    // getResourceName turns the integer id into its full name, for example
    // "com.bradevel.garvevex:id/confirmButton", so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
