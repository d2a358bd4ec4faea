/*
 * Holds typed references to the views of the dialog_vip_success layout. inflate builds the view
 * tree and passes its root to bind, which finds the background image and the tip text view and
 * returns a binding only when both exist. Callers read ivBg and tvTipOk directly and show
 * getRoot().
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

/**
 * VIP开通成功弹窗布局。
 */
public final class DialogVipSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final RTextView tvTipOk;

  private DialogVipSuccessBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBg,
      @NonNull RTextView tvTipOk) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvTipOk = tvTipOk;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent; parent only
    // supplies layout parameters, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.dialog_vip_success, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSuccessBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_tip_ok;
      RTextView tvTipOk = ViewBindings.findChildViewById(rootView, id);
      if (tvTipOk == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type raises
      // ClassCastException, and only after both lookups have succeeded.
      return new DialogVipSuccessBinding((ConstraintLayout) rootView, ivBg, tvTipOk);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
