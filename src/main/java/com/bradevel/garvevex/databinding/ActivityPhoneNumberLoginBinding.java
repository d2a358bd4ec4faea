/*
 * Binds the seven required child views of the activity_phone_number_login layout, under a
 * LinearLayout root, to typed fields. inflate creates the tree, optionally adds it to a parent,
 * and passes it to bind. bind looks up each id in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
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

public final class ActivityPhoneNumberLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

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
   * Private, so instances come only from bind. btnBind and btnSendCode share the type RTextView,
   * so their order here and in bind's call must agree, or each button would be stored in the
   * other's field.
   */
  private ActivityPhoneNumberLoginBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull RTextView btnBind, @NonNull RTextView btnSendCode,
      @NonNull EditText etCode, @NonNull REditText etPhone, @NonNull ImageView ivDelete,
      @NonNull TextView serviceTv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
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
  public static ActivityPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneNumberLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the new root rather than parent.
    // Attaching, when asked for, is done by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_number_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneNumberLoginBinding bind(@NonNull View rootView) {
    int id;
    // id holds the id of the lookup in progress, so after a break the error path reports exactly
    // the view that was not found.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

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
      // etPhone is looked up as REditText while etCode is a platform EditText. Each lookup casts
      // to its own declared type, so the layout elements must match.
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

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new ActivityPhoneNumberLoginBinding((LinearLayout) rootView, btnBack, btnBind,
          btnSendCode, etCode, etPhone, ivDelete, serviceTv);
    }
    // e.g. a missing back button is reported as "Missing required view with ID:
    // com.bradevel.garvevex:id/btn_back".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
