/*
 * Binds the dialog_tip_100002 layout, which reuses the btn_left, btn_right, tv_msg and tv_title
 * ids seen in the simple tip binding. It adds an inner RLinearLayout and a customer-service text
 * view. bind resolves six children in the order btn_left, btn_right, ll_dialog,
 * tv_customer_service, tv_msg, tv_title and stops at the first one absent with a
 * NullPointerException naming it. inflate only creates the tree detached and delegates to bind.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogTip100002Binding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final RTextView btnLeft;

  @NonNull
  public final RTextView btnRight;

  /**
   * Inner container found by the ll_dialog id. It is a separate view from the private root behind
   * getRoot.
   */
  @NonNull
  public final RLinearLayout llDialog;

  /**
   * Required like the others, so a layout without tv_customer_service makes bind throw.
   */
  @NonNull
  public final TextView tvCustomerService;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogTip100002Binding(@NonNull RRelativeLayout rootView, @NonNull RTextView btnLeft,
      @NonNull RTextView btnRight, @NonNull RLinearLayout llDialog,
      @NonNull TextView tvCustomerService, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.llDialog = llDialog;
    this.tvCustomerService = tvCustomerService;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTip100002Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTip100002Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_tip_100002, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTip100002Binding bind(@NonNull View rootView) {
    // Holds the id being searched. If ll_dialog is absent, both buttons have already been found,
    // and the error names ll_dialog before the remaining three are tried.
    int id;
    missingId: {
      id = R.id.btn_left;
      RTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      RTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.ll_dialog;
      RLinearLayout llDialog = ViewBindings.findChildViewById(rootView, id);
      if (llDialog == null) {
        break missingId;
      }

      id = R.id.tv_customer_service;
      TextView tvCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerService == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is only cast to RRelativeLayout, so a different root class throws
      // ClassCastException instead of the missing-id message.
      return new DialogTip100002Binding((RRelativeLayout) rootView, btnLeft, btnRight, llDialog,
          tvCustomerService, tvMsg, tvTitle);
    }
    // Only a break reaches here. getResourceName converts the id to its package-qualified entry
    // name, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
