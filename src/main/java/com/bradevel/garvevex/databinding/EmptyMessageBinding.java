/*
 * Binds the empty_message layout: a ConstraintLayout root whose only required child is the
 * iv_no_refund image. inflate creates the tree and bind checks for that image, throwing a
 * NullPointerException naming the id when it is absent.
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

public final class EmptyMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoRefund;

  private EmptyMessageBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivNoRefund) {
    this.rootView = rootView;
    this.ivNoRefund = ivNoRefund;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers get
   * the layout type without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the call return the new root itself; with true, inflate would return parent, and
    // bind would search the wrong tree.
    View root = inflater.inflate(R.layout.empty_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyMessageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.iv_no_refund;
      ImageView ivNoRefund = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRefund == null) {
        break missingId;
      }

      // Constructed only after the image lookup succeeded, so ivNoRefund is non-null; the cast
      // needs a ConstraintLayout root.
      return new EmptyMessageBinding((ConstraintLayout) rootView, ivNoRefund);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
