/*
 * Wraps the login layout in a typed holder for its LinearLayout root and ten required views: a
 * checkbox, image views, two layout containers and several text views. Both inflate overloads
 * create the tree without attaching it and pass its root to bind. bind resolves the ten ids in a
 * fixed order and throws on the first one absent, so a holder always has every field set. The
 * fields are assigned once in the private constructor.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This layout's checkbox id is read as a plain CheckBox, while the log-out binding reads the
   * same id as an RCheckBox. Each bind checks only its own layout, so the two do not conflict.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivLastLoginPhone;

  @NonNull
  public final ImageView ivLastLoginWx;

  /**
   * RRelativeLayout is from an outside widget library, and the view under layout_login must be of
   * that class, or bind fails with ClassCastException.
   */
  @NonNull
  public final RRelativeLayout layoutLogin;

  @NonNull
  public final RelativeLayout layoutPrivacy;

  @NonNull
  public final RTextView loginWith1;

  @NonNull
  public final TextView loginWith2;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvText;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView ivClose, @NonNull ImageView ivLastLoginPhone,
      @NonNull ImageView ivLastLoginWx, @NonNull RRelativeLayout layoutLogin,
      @NonNull RelativeLayout layoutPrivacy, @NonNull RTextView loginWith1,
      @NonNull TextView loginWith2, @NonNull TextView tvPrivacy, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.ivClose = ivClose;
    this.ivLastLoginPhone = ivLastLoginPhone;
    this.ivLastLoginWx = ivLastLoginWx;
    this.layoutLogin = layoutLogin;
    this.layoutPrivacy = layoutPrivacy;
    this.loginWith1 = loginWith1;
    this.loginWith2 = loginWith2;
    this.tvPrivacy = tvPrivacy;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the root without layout parameters
    // from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are built for it. Attachment is
    // left to addView below, which throws NullPointerException when attachToParent is true but
    // parent is null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // Any lookup that returns null breaks out of this labeled block, so the return inside it runs
    // only when every view is present.
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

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

      id = R.id.iv_last_login_wx;
      ImageView ivLastLoginWx = ViewBindings.findChildViewById(rootView, id);
      if (ivLastLoginWx == null) {
        break missingId;
      }

      id = R.id.layout_login;
      RRelativeLayout layoutLogin = ViewBindings.findChildViewById(rootView, id);
      if (layoutLogin == null) {
        break missingId;
      }

      id = R.id.layout_privacy;
      RelativeLayout layoutPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacy == null) {
        break missingId;
      }

      id = R.id.loginWith1;
      RTextView loginWith1 = ViewBindings.findChildViewById(rootView, id);
      if (loginWith1 == null) {
        break missingId;
      }

      id = R.id.loginWith2;
      TextView loginWith2 = ViewBindings.findChildViewById(rootView, id);
      if (loginWith2 == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // All ten lookups succeeded; the cast throws ClassCastException if the inflated root is not
      // a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, checkbox, ivClose, ivLastLoginPhone,
          ivLastLoginWx, layoutLogin, layoutPrivacy, loginWith1, loginWith2, tvPrivacy, tvText);
    }
    // id still holds the id whose lookup failed. The message resolves it to its full name, for
    // example "com.bradevel.garvevex:id/tv_privacy".
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports the layout mismatch. If both checkbox and tv_text are absent,
    // only checkbox is named, because lookups stop at the first failure.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
