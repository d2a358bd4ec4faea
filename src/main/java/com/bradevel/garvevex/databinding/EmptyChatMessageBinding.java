/*
 * Binds the empty_chat_message layout, whose one required child is the iv_no_refund image.
 * FragmentChatAnalysisBinding calls bind on its emptyView to build an instance. bind throws when
 * the image is absent, so ivNoRefund is set on every instance.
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

public final class EmptyChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivNoRefund;

  private EmptyChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivNoRefund) {
    this.rootView = rootView;
    this.ivNoRefund = ivNoRefund;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than parent, which bind needs because it casts that
    // root to ConstraintLayout.
    View root = inflater.inflate(R.layout.empty_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyChatMessageBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      // The same R.id.iv_no_refund is bound by EmptyMessageBinding, EmptyRefundBinding and
      // EmptySubBinding. Sharing the constant is harmless because each lookup searches only under
      // the rootView it is given.
      id = R.id.iv_no_refund;
      ImageView ivNoRefund = ViewBindings.findChildViewById(rootView, id);
      if (ivNoRefund == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new EmptyChatMessageBinding((ConstraintLayout) rootView, ivNoRefund);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
