/*
 * Wraps the dialog_vip_update_success layout. inflate builds it, and bind resolves the body
 * container, the close image and the confirm text view in that order. bind returns a binding
 * holding those three views and the RelativeLayout root. The first lookup that finds nothing ends
 * binding with an exception naming that id.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

/**
 * VIP升级成功弹窗布局。
 */
public final class DialogVipUpdateSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RRelativeLayout body;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RTextView btnConfirm;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   */
  private DialogVipUpdateSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull RRelativeLayout body, @NonNull ImageView btnClose, @NonNull RTextView btnConfirm) {
    this.rootView = rootView;
    this.body = body;
    this.btnClose = btnClose;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent and no attaching, for callers that place the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipUpdateSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_vip_update_success, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipUpdateSuccessBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.body;
      RRelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. The cast then needs the root of the layout
      // to be a RelativeLayout, or it throws ClassCastException.
      return new DialogVipUpdateSuccessBinding((RelativeLayout) rootView, body, btnClose,
          btnConfirm);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
