/*
 * Binds the empty_refund layout to a binding that exposes its ConstraintLayout root and the
 * iv_no_refund image. bind succeeds only when that image is found under the given root; otherwise
 * it throws a NullPointerException carrying the id's resource name.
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

public final class EmptyRefundBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoRefund;

  private EmptyRefundBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoRefund) {
    this.rootView = rootView;
    this.ivNoRefund = ivNoRefund;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyRefundBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached; the caller must add getRoot() to a container for it to appear.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyRefundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_refund, parent, false);
    // parent must be non-null when attachToParent is true, or this line throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyRefundBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // A missing image breaks out to the throw below, with id still holding R.id.iv_no_refund for
    // the message.
    missingId: {
      id = R.id.iv_no_refund;
      ImageView ivNoRefund = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRefund == null) {
        break missingId;
      }

      // The cast needs the root of the layout to be a ConstraintLayout.
      return new EmptyRefundBinding((ConstraintLayout) rootView, ivNoRefund);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
