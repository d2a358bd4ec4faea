/*
 * Binds the refund-reject-reason layout to typed fields for a back image, four check images and a
 * title text. Either inflate overload produces the view tree and hands it to bind. bind looks up
 * the six ids in a fixed order and throws on the first one that is absent. Because the constructor
 * is private and called only from bind, any instance holds six non-null views plus the root
 * LinearLayout that getRoot returns.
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

public final class ActivityRefundRejectReasonBinding implements ViewBinding {
  /**
   * The view bind was given, cast to LinearLayout; it is matched by its type alone, not by an id
   * lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * ivCheckAccount, ivCheckRefundOrder, ivCheckRefundTime and ivCheckUsedTime are all plain
   * ImageViews, each resolved by its own id in bind.
   */
  @NonNull
  public final ImageView ivCheckAccount;

  @NonNull
  public final ImageView ivCheckRefundOrder;

  @NonNull
  public final ImageView ivCheckRefundTime;

  @NonNull
  public final ImageView ivCheckUsedTime;

  @NonNull
  public final TextView tvTitle;

  private ActivityRefundRejectReasonBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView ivCheckAccount,
      @NonNull ImageView ivCheckRefundOrder, @NonNull ImageView ivCheckRefundTime,
      @NonNull ImageView ivCheckUsedTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivCheckAccount = ivCheckAccount;
    this.ivCheckRefundOrder = ivCheckRefundOrder;
    this.ivCheckRefundTime = ivCheckRefundTime;
    this.ivCheckUsedTime = ivCheckUsedTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRefundRejectReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is detached and has no parent layout params until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRefundRejectReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the addView below does it, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_refund_reject_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRefundRejectReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_check_account;
      // findChildViewById's generic result is cast to ImageView at this assignment, so an id that
      // matches a view of another class throws ClassCastException instead of returning null.
      ImageView ivCheckAccount = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckAccount == null) {
        break missingId;
      }

      id = R.id.iv_check_refund_order;
      ImageView ivCheckRefundOrder = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckRefundOrder == null) {
        break missingId;
      }

      id = R.id.iv_check_refund_time;
      ImageView ivCheckRefundTime = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckRefundTime == null) {
        break missingId;
      }

      id = R.id.iv_check_used_time;
      ImageView ivCheckUsedTime = ViewBindings.findChildViewById(rootView, id);
      if (ivCheckUsedTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Only reached after all six lookups succeeded. The cast throws if the layout's root element
      // is not a LinearLayout.
      return new ActivityRefundRejectReasonBinding((LinearLayout) rootView, btnBack, ivCheckAccount,
          ivCheckRefundOrder, ivCheckRefundTime, ivCheckUsedTime, tvTitle);
    }
    // If the four check images are found but tv_title is missing, id still holds R.id.tv_title.
    // getResourceName turns it into a name of the form <package>:id/tv_title for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
