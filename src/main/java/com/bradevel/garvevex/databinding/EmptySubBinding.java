/*
 * Binds the empty_sub layout: bind looks up the iv_no_refund image under the given root and
 * returns a binding holding it and the ConstraintLayout root. If the image is missing, it throws
 * instead of returning.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class EmptySubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoRefund;

  /**
   * Private; only bind creates instances, after its null check has passed.
   */
  private EmptySubBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoRefund) {
    this.rootView = rootView;
    this.ivNoRefund = ivNoRefund;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptySubBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attaching, so the root gets no LayoutParams until a container
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptySubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned View the layout root so bind can cast it; attaching happens on the
    // next lines when requested.
    View root = inflater.inflate(R.layout.empty_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptySubBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.iv_no_refund;
      ImageView ivNoRefund = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRefund == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException.
      return new EmptySubBinding((ConstraintLayout) rootView, ivNoRefund);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
