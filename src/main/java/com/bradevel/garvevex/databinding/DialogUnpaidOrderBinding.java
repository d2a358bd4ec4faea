/*
 * Binds the dialog_unpaid_order layout, a RelativeLayout root with a cancel text, a pay RTextView
 * and eleven text views. These include paired en and zh variants for the expiry and savings texts
 * and separate hour, minute and second fields. inflate builds the tree detached and passes it to
 * bind. bind resolves all thirteen children in alphabetical id order and throws a
 * NullPointerException naming the first one absent.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogUnpaidOrderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A plain TextView, unlike btnPay, which is an RTextView; the lookup types must match the
   * layout.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final RTextView btnPay;

  /**
   * One of two expiry texts; expireTvZh holds the zh variant, and both are required.
   */
  @NonNull
  public final TextView expireTvEn;

  @NonNull
  public final TextView expireTvZh;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvGoodsDesc;

  @NonNull
  public final TextView tvGoodsName;

  /**
   * Hours, minutes and seconds are three separate required views, each with its own lookup.
   */
  @NonNull
  public final TextView tvHours;

  @NonNull
  public final TextView tvMinute;

  @NonNull
  public final TextView tvPrice;

  /**
   * Paired with tvSaveZh; both must exist even if only one is shown.
   */
  @NonNull
  public final TextView tvSaveEn;

  @NonNull
  public final TextView tvSaveZh;

  @NonNull
  public final TextView tvSecond;

  /**
   * Parameters follow the same alphabetical id order that bind uses for its lookups.
   */
  private DialogUnpaidOrderBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnCancel,
      @NonNull RTextView btnPay, @NonNull TextView expireTvEn, @NonNull TextView expireTvZh,
      @NonNull TextView tvDiscount, @NonNull TextView tvGoodsDesc, @NonNull TextView tvGoodsName,
      @NonNull TextView tvHours, @NonNull TextView tvMinute, @NonNull TextView tvPrice,
      @NonNull TextView tvSaveEn, @NonNull TextView tvSaveZh, @NonNull TextView tvSecond) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnPay = btnPay;
    this.expireTvEn = expireTvEn;
    this.expireTvZh = expireTvZh;
    this.tvDiscount = tvDiscount;
    this.tvGoodsDesc = tvGoodsDesc;
    this.tvGoodsName = tvGoodsName;
    this.tvHours = tvHours;
    this.tvMinute = tvMinute;
    this.tvPrice = tvPrice;
    this.tvSaveEn = tvSaveEn;
    this.tvSaveZh = tvSaveZh;
    this.tvSecond = tvSecond;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUnpaidOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUnpaidOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent must be non-null when attachToParent is true, because the root is added with addView
    // after inflation.
    View root = inflater.inflate(R.layout.dialog_unpaid_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUnpaidOrderBinding bind(@NonNull View rootView) {
    // Holds the id being searched, so the failure names the first gap in order. If tv_hours is
    // absent, the first seven views have already been found and tv_minute onward are never
    // searched.
    int id;
    missingId: {
      // Each lookup searches below rootView and breaks out of the labeled block on null.
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      RTextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.expire_tv_en;
      TextView expireTvEn = ViewBindings.findChildViewById(rootView, id);
      if (expireTvEn == null) {
        break missingId;
      }

      id = R.id.expire_tv_zh;
      TextView expireTvZh = ViewBindings.findChildViewById(rootView, id);
      if (expireTvZh == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_goods_desc;
      TextView tvGoodsDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsDesc == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      // The three time fields are checked in hours, minute, second order.
      id = R.id.tv_hours;
      TextView tvHours = ViewBindings.findChildViewById(rootView, id);
      if (tvHours == null) {
        break missingId;
      }

      id = R.id.tv_minute;
      TextView tvMinute = ViewBindings.findChildViewById(rootView, id);
      if (tvMinute == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_save_en;
      TextView tvSaveEn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveEn == null) {
        break missingId;
      }

      id = R.id.tv_save_zh;
      TextView tvSaveZh = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveZh == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root is cast, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new DialogUnpaidOrderBinding((RelativeLayout) rootView, btnCancel, btnPay, expireTvEn,
          expireTvZh, tvDiscount, tvGoodsDesc, tvGoodsName, tvHours, tvMinute, tvPrice, tvSaveEn,
          tvSaveZh, tvSecond);
    }
    // Only a break reaches here. id still holds the failed lookup, and getResourceName supplies
    // its qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
