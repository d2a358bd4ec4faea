/*
 * Exposes the views of the dialog_purchasing_back layout as typed final fields. The inflate
 * overloads inflate the layout and hand the root to bind. bind searches for six child ids in a
 * fixed order and builds the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first one that is absent.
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

import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public final class DialogPurchasingBackBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * Typed as a plain TextView, so bind accepts any TextView subclass with id btn_pay.
   */
  @NonNull
  public final TextView btnPay;

  @NonNull
  public final RLinearLayout layoutTip;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind, once every argument has been confirmed non-null.
   */
  private DialogPurchasingBackBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnPay, @NonNull RLinearLayout layoutTip,
      @NonNull TextView tvGoodsName, @NonNull TextView tvOffer, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.layoutTip = layoutTip;
    this.tvGoodsName = tvGoodsName;
    this.tvOffer = tvOffer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPurchasingBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPurchasingBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent only for layout parameters, then attaches below if the caller
    // asked for it.
    View root = inflater.inflate(R.layout.dialog_purchasing_back, parent, false);
    // A true flag requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPurchasingBackBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup, so the exception names the exact view that failed. If tv_offer
    // were missing, four views would already be resolved, and the message would name tv_offer.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      TextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.layout_tip;
      RLinearLayout layoutTip = ViewBindings.findChildViewById(rootView, id);
      if (layoutTip == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All six views were found; the cast fails with ClassCastException if the root is not a
      // RelativeLayout.
      return new DialogPurchasingBackBinding((RelativeLayout) rootView, btnClose, btnPay, layoutTip,
          tvGoodsName, tvOffer, tvTitle);
    }
    // Looks up the readable resource name of the missing id to use in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
