/*
 * Binds the 13 required views of the activity_setting layout, whose root is a LinearLayout, to
 * final fields. inflate creates the tree and calls bind. bind checks each id in declaration order
 * and returns a binding only when all are found; otherwise it throws a NullPointerException naming
 * the first missing id. The constructor is private, so instances come only from bind and their
 * fields never change after it.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnSignOut;

  @NonNull
  public final RLinearLayout layoutLogOut;

  @NonNull
  public final RLinearLayout layoutMemberId;

  @NonNull
  public final RLinearLayout layoutNickname;

  @NonNull
  public final RLinearLayout layoutPhone;

  /**
   * Unlike the other layout fields this is a plain RelativeLayout, so the view under layout_title
   * must be a RelativeLayout for bind to succeed.
   */
  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RLinearLayout layoutWechat;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final TextView tvMemberId;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvWechat;

  private ActivitySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnSignOut, @NonNull RLinearLayout layoutLogOut,
      @NonNull RLinearLayout layoutMemberId, @NonNull RLinearLayout layoutNickname,
      @NonNull RLinearLayout layoutPhone, @NonNull RelativeLayout layoutTitle,
      @NonNull RLinearLayout layoutWechat, @NonNull TextView pageTitleTv,
      @NonNull TextView tvMemberId, @NonNull TextView tvNickname, @NonNull TextView tvPhoneNumber,
      @NonNull TextView tvWechat) {
    // Every argument arrives already checked for null by bind, which is what the @NonNull marks on
    // the fields rely on.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSignOut = btnSignOut;
    this.layoutLogOut = layoutLogOut;
    this.layoutMemberId = layoutMemberId;
    this.layoutNickname = layoutNickname;
    this.layoutPhone = layoutPhone;
    this.layoutTitle = layoutTitle;
    this.layoutWechat = layoutWechat;
    this.pageTitleTv = pageTitleTv;
    this.tvMemberId = tvMemberId;
    this.tvNickname = tvNickname;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvWechat = tvWechat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind received, on every call.
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false; the parent, if any, only shapes the root's layout params,
    // and the explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      // Precondition: attachToParent true requires a non-null parent, since addView is called on
      // it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Thirteen lookups run in this order; if layout_phone and tv_wechat are both absent, the
    // message names layout_phone, the sixth, and tv_wechat is never checked.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_sign_out;
      RTextView btnSignOut = ViewBindings.findChildViewById(rootView, id);
      if (btnSignOut == null) {
        break missingId;
      }

      id = R.id.layout_log_out;
      RLinearLayout layoutLogOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogOut == null) {
        break missingId;
      }

      id = R.id.layout_member_id;
      RLinearLayout layoutMemberId = ViewBindings.findChildViewById(rootView, id);
      if (layoutMemberId == null) {
        break missingId;
      }

      // layout_nickname and tv_nickname are also looked up by the role preview binding, but each
      // search is limited to the rootView passed in, so views in another tree never satisfy it.
      id = R.id.layout_nickname;
      RLinearLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.layout_phone;
      RLinearLayout layoutPhone = ViewBindings.findChildViewById(rootView, id);
      if (layoutPhone == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_wechat;
      RLinearLayout layoutWechat = ViewBindings.findChildViewById(rootView, id);
      if (layoutWechat == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_member_id;
      TextView tvMemberId = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberId == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all 13 lookups succeed, so a tree with another root
      // type fails here with ClassCastException.
      return new ActivitySettingBinding((LinearLayout) rootView, btnBack, btnSignOut, layoutLogOut,
          layoutMemberId, layoutNickname, layoutPhone, layoutTitle, layoutWechat, pageTitleTv,
          tvMemberId, tvNickname, tvPhoneNumber, tvWechat);
    }
    // Resolves the failing id to its full resource name, for example
    // "com.bradevel.garvevex:id/btn_sign_out".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned: either all 13 fields are set or this exception ends the
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
