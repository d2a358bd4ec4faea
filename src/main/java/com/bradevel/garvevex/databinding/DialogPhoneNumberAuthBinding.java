/*
 * Gives typed access to the dialog_phone_number_auth layout, whose root is an RRelativeLayout.
 * Inflation goes through bind, which resolves eight child ids in order and throws, naming the
 * first one it cannot find. The layout_login field needs no lookup because it is the root view
 * itself, so getRoot and layoutLogin return the same object. A caller can use either reference,
 * but both point to the whole dialog, not to a nested container.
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

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogPhoneNumberAuthBinding implements ViewBinding {
  /**
   * Same object as layoutLogin; kept as a separate private field so getRoot can return it.
   */
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLastLoginPhone;

  @NonNull
  public final ImageView ivLastLoginQuickPhone;

  @NonNull
  public final ImageView ivLastLoginWx;

  /**
   * Set from the root view in bind, not found by id, so it always exists once the binding is
   * built.
   */
  @NonNull
  public final RRelativeLayout layoutLogin;

  @NonNull
  public final RTextView loginWith1;

  @NonNull
  public final LinearLayout otherLoginLayout;

  @NonNull
  public final TextView phoneLoginIv;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView wechatLoginIv;

  /**
   * bind passes the same root object twice, as rootView and as layoutLogin.
   */
  private DialogPhoneNumberAuthBinding(@NonNull RRelativeLayout rootView,
      @NonNull ImageView ivClose, @NonNull ImageView ivLastLoginPhone,
      @NonNull ImageView ivLastLoginQuickPhone, @NonNull ImageView ivLastLoginWx,
      @NonNull RRelativeLayout layoutLogin, @NonNull RTextView loginWith1,
      @NonNull LinearLayout otherLoginLayout, @NonNull TextView phoneLoginIv,
      @NonNull TextView tvText, @NonNull TextView wechatLoginIv) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivLastLoginPhone = ivLastLoginPhone;
    this.ivLastLoginQuickPhone = ivLastLoginQuickPhone;
    this.ivLastLoginWx = ivLastLoginWx;
    this.layoutLogin = layoutLogin;
    this.loginWith1 = loginWith1;
    this.otherLoginLayout = otherLoginLayout;
    this.phoneLoginIv = phoneLoginIv;
    this.tvText = tvText;
    this.wechatLoginIv = wechatLoginIv;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPhoneNumberAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPhoneNumberAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent used only for layout parameters; attaching is left to the flag.
    View root = inflater.inflate(R.layout.dialog_phone_number_auth, parent, false);
    // Attaching requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPhoneNumberAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Before each search, id is set to the view being looked up. If iv_last_login_wx is missing,
    // the three earlier image views resolve and the error names iv_last_login_wx.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_last_login_phone;
      ImageView ivLastLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginPhone == null) {
        break missingId;
      }

      id = R.id.iv_last_login_quick_phone;
      ImageView ivLastLoginQuickPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginQuickPhone == null) {
        break missingId;
      }

      id = R.id.iv_last_login_wx;
      ImageView ivLastLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginWx == null) {
        break missingId;
      }

      // The root is cast rather than searched for, so no id is recorded and this step cannot break
      // out; a root that is not an RRelativeLayout throws ClassCastException here.
      RRelativeLayout layoutLogin = (RRelativeLayout) rootView;

      id = R.id.loginWith1;
      RTextView loginWith1 = ViewBindings.findChildViewById(rootView, id);
      if (loginWith1 == null) {
        break missingId;
      }

      id = R.id.otherLoginLayout;
      LinearLayout otherLoginLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherLoginLayout == null) {
        break missingId;
      }

      id = R.id.phoneLoginIv;
      TextView phoneLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginIv == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.wechatLoginIv;
      TextView wechatLoginIv = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginIv == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; rootView and layoutLogin are the same
      // instance.
      return new DialogPhoneNumberAuthBinding((RRelativeLayout) rootView, ivClose, ivLastLoginPhone,
          ivLastLoginQuickPhone, ivLastLoginWx, layoutLogin, loginWith1, otherLoginLayout,
          phoneLoginIv, tvText, wechatLoginIv);
    }
    // Converts the recorded id into its resource name for the NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
