/*
 * Gives typed access to the views of the activity_new_bind_phone layout: a LinearLayout root, two
 * RTextView buttons, a code EditText, a phone REditText, an ImageView and a TextView. Both inflate
 * overloads build the view tree and pass it to bind. bind looks up each required child by id and
 * creates the holder only when every lookup succeeds. Each field is final and set once.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

/**
 * 绑定手机
 */
public final class ActivityNewBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnBind;

  @NonNull
  public final RTextView btnSendCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final REditText etPhone;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final TextView serviceTv;

  /**
   * Private, so instances come only from bind, after each view has been found non-null.
   */
  private ActivityNewBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull RTextView btnBind,
      @NonNull RTextView btnSendCode, @NonNull EditText etCode, @NonNull REditText etPhone,
      @NonNull ImageView ivDelete, @NonNull TextView serviceTv) {
    this.rootView = rootView;
    this.btnBind = btnBind;
    this.btnSendCode = btnSendCode;
    this.etCode = etCode;
    this.etPhone = etPhone;
    this.ivDelete = ivDelete;
    this.serviceTv = serviceTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root stays detached, and the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build fitting layout params, but attaching is done
    // only by the explicit addView below. parent must be non-null when attachToParent is true, or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_new_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewBindPhoneBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Any failed lookup breaks out of this block with id still holding the id that failed. If
    // btn_bind is found but btn_send_code is not, id is R.id.btn_send_code at the break, so that
    // name is reported.
    missingId: {
      id = R.id.btn_bind;
      RTextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      RTextView btnSendCode = ViewBindings.findChildViewById(rootView, id);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      REditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

      id = R.id.serviceTv;
      TextView serviceTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a LinearLayout.
      return new ActivityNewBindPhoneBinding((LinearLayout) rootView, btnBind, btnSendCode, etCode,
          etPhone, ivDelete, serviceTv);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
