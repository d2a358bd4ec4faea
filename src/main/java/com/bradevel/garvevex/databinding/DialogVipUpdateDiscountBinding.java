/*
 * Binds the nine child views of the dialog_vip_update_discount layout into public final fields: a
 * close image, a pay container, an inner dialogRoot layout, two images and four text views.
 * inflate creates the tree and hands it to bind, which checks each id in a fixed order and stops
 * at the first one it cannot find. Because of that, every field of a returned binding is non-null,
 * and getRoot gives the outer RelativeLayout.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

/**
 * VIP升级折扣弹窗布局。
 */
public final class DialogVipUpdateDiscountBinding implements ViewBinding {
  /**
   * Outermost view of the layout, kept separate from dialogRoot, which bind finds among this
   * view's descendants.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RRelativeLayout btnPay;

  @NonNull
  public final RelativeLayout dialogRoot;

  @NonNull
  public final ImageView ivAnim;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTime;

  private DialogVipUpdateDiscountBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull RRelativeLayout btnPay,
      @NonNull RelativeLayout dialogRoot, @NonNull ImageView ivAnim, @NonNull ImageView ivBg,
      @NonNull TextView tvDiscount, @NonNull TextView tvPay, @NonNull TextView tvTag,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.dialogRoot = dialogRoot;
    this.ivAnim = ivAnim;
    this.ivBg = ivBg;
    this.tvDiscount = tvDiscount;
    this.tvPay = tvPay;
    this.tvTag = tvTag;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipUpdateDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot build LayoutParams for the root, so the root's layout
    // size attributes from XML take effect only once it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipUpdateDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the result the inflated root itself; attaching is left to the explicit addView
    // call below.
    View root = inflater.inflate(R.layout.dialog_vip_update_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipUpdateDiscountBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // Any failed lookup breaks out of this block, skips the constructor and falls through to the
    // exception with id still set. If both btn_pay and tv_time are absent, only btn_pay is
    // reported, because it is checked first.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      // findChildViewById is generic and the type is fixed by this assignment, so a btn_pay view
      // of another class raises ClassCastException instead of being treated as missing.
      RRelativeLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.dialog_root;
      RelativeLayout dialogRoot = ViewBindings.findChildViewById(rootView, id);
      if (dialogRoot == null) {
        break missingId;
      }

      id = R.id.iv_anim;
      ImageView ivAnim = ViewBindings.findChildViewById(rootView, id);
      if (ivAnim == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = ViewBindings.findChildViewById(rootView, id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout for this cast to succeed.
      return new DialogVipUpdateDiscountBinding((RelativeLayout) rootView, btnClose, btnPay,
          dialogRoot, ivAnim, ivBg, tvDiscount, tvPay, tvTag, tvTime);
    }
    // getResourceName returns the "package:type/entry" form, so a missing tv_time is reported as
    // "com.bradevel.garvevex:id/tv_time".
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
