/*
 * Collects typed handles to six child views of the R.layout.dialog_home_vip_discount layout under
 * a LinearLayout root, among them a RollingTextView from an external widget library and a
 * LinearLayout in field btnPay. Construction goes inflate then bind: inflate only produces the
 * view tree, and bind is the one place that resolves ids, checks that each child exists and calls
 * the private constructor. Views are searched by id in declaration order, and the first one absent
 * aborts the bind with a NullPointerException carrying its resource name.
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

import com.bradevel.garvevex.R;
import com.yy.mobile.rollingtextview.RollingTextView;

public final class DialogHomeVipDiscountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnClose;

  /**
   * This field is declared as a LinearLayout, so the btn_pay element must be a LinearLayout or a
   * subclass. The generic result of findChildViewById is cast to this type at assignment and
   * throws ClassCastException otherwise.
   */
  @NonNull
  public final LinearLayout btnPay;

  @NonNull
  public final RollingTextView tvPrice;

  @NonNull
  public final TextView tvPriceTag;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeDown;

  private DialogHomeVipDiscountBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnClose, @NonNull LinearLayout btnPay, @NonNull RollingTextView tvPrice,
      @NonNull TextView tvPriceTag, @NonNull TextView tvTime, @NonNull TextView tvTimeDown) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
    this.tvPrice = tvPrice;
    this.tvPriceTag = tvPriceTag;
    this.tvTime = tvTime;
    this.tvTimeDown = tvTimeDown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHomeVipDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHomeVipDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and then added to parent only when asked, so the value
    // passed to bind is this layout's root.
    View root = inflater.inflate(R.layout.dialog_home_vip_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHomeVipDiscountBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      LinearLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.tv_price;
      RollingTextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_tag;
      TextView tvPriceTag = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceTag == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_time_down;
      TextView tvTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDown == null) {
        break missingId;
      }

      // The root itself is cast, not searched, so the layout's top element must be a LinearLayout.
      return new DialogHomeVipDiscountBinding((LinearLayout) rootView, btnClose, btnPay, tvPrice,
          tvPriceTag, tvTime, tvTimeDown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
