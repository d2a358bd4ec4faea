/*
 * Holds typed references into the dialog_bind_phone_tips layout, whose root is an RRelativeLayout
 * from an external widget library. Inflating goes through bind, which checks three TextView
 * children by id. bind also reuses the root itself as layoutLogin, so that field and getRoot()
 * return the same object. A missing child stops bind with a NullPointerException naming its
 * resource.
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

import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class DialogBindPhoneTipsBinding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final TextView goBindTv;

  /**
   * This is the same instance as rootView; it comes from casting the root in bind, not from a
   * child lookup.
   */
  @NonNull
  public final RRelativeLayout layoutLogin;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvText;

  private DialogBindPhoneTipsBinding(@NonNull RRelativeLayout rootView,
      @NonNull TextView goBindTv, @NonNull RRelativeLayout layoutLogin, @NonNull TextView tipsTv,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.goBindTv = goBindTv;
    this.layoutLogin = layoutLogin;
    this.tipsTv = tipsTv;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBindPhoneTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBindPhoneTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies only layout parameters here; attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bind_phone_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBindPhoneTipsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goBindTv;
      TextView goBindTv = ViewBindings.findChildViewById(rootView, id);
      if (goBindTv == null) {
        break missingId;
      }

      // No lookup is done for layoutLogin; the root is cast and used directly. A root that is not
      // an RRelativeLayout throws ClassCastException here, after goBindTv is found but before
      // tipsTv and tv_text are checked.
      RRelativeLayout layoutLogin = (RRelativeLayout) rootView;

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new DialogBindPhoneTipsBinding((RRelativeLayout) rootView, goBindTv, layoutLogin,
          tipsTv, tvText);
    }
    // id holds whichever of goBindTv, tipsTv or tv_text was checked last. For example, if goBindTv
    // is found but tipsTv is not, the message names tipsTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
