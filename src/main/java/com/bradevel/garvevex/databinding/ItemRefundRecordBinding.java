/*
 * Binds the item_refund_record layout, a LinearLayout root, to ten typed child views: four
 * LinearLayout rows and six TextViews. Either inflate overload inflates without attaching,
 * optionally adds the root to a parent, and then calls bind on it. bind looks up the children one
 * by one, each time first storing the ID it is about to search. The instance is built only when
 * all ten lookups succeed. On the first failure the stored ID is turned into a resource name and
 * thrown in a NullPointerException, so a live instance never holds a null field.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemRefundRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llAmount;

  @NonNull
  public final LinearLayout llExpireTime;

  @NonNull
  public final LinearLayout llOpenTime;

  @NonNull
  public final LinearLayout llPayMethod;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvExpireTime;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvRefundBtn;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so construction goes through bind, which guarantees every argument is a found view.
   */
  private ItemRefundRecordBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llAmount,
      @NonNull LinearLayout llExpireTime, @NonNull LinearLayout llOpenTime,
      @NonNull LinearLayout llPayMethod, @NonNull TextView tvAmount,
      @NonNull TextView tvExpireTime, @NonNull TextView tvOpenTime,
      @NonNull TextView tvPayMethod, @NonNull TextView tvRefundBtn, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llAmount = llAmount;
    this.llExpireTime = llExpireTime;
    this.llOpenTime = llOpenTime;
    this.llPayMethod = llPayMethod;
    this.tvAmount = tvAmount;
    this.tvExpireTime = tvExpireTime;
    this.tvOpenTime = tvOpenTime;
    this.tvPayMethod = tvPayMethod;
    this.tvRefundBtn = tvRefundBtn;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRefundRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot create layout params for the root, so its layout_
    // attributes take effect only after some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRefundRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the call returns the refund record root and not parent. The
    // attachToParent branch then needs parent to be non-null, or addView throws.
    View root = inflater.inflate(R.layout.item_refund_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRefundRecordBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      // id is set before every lookup so that, after a break, it still names the view that failed.
      id = R.id.ll_amount;
      LinearLayout llAmount = ViewBindings.findChildViewById(rootView, id);
      if (llAmount == null) {
        break missingId;
      }

      id = R.id.ll_expire_time;
      LinearLayout llExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (llExpireTime == null) {
        break missingId;
      }

      id = R.id.ll_open_time;
      LinearLayout llOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (llOpenTime == null) {
        break missingId;
      }

      id = R.id.ll_pay_method;
      LinearLayout llPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (llPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_amount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tv_expire_time;
      TextView tvExpireTime = ViewBindings.findChildViewById(rootView, id);
      if (tvExpireTime == null) {
        break missingId;
      }

      id = R.id.tv_open_time;
      TextView tvOpenTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOpenTime == null) {
        break missingId;
      }

      id = R.id.tv_pay_method;
      TextView tvPayMethod = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMethod == null) {
        break missingId;
      }

      id = R.id.tv_refund_btn;
      TextView tvRefundBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundBtn == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only once all ten lookups pass. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new ItemRefundRecordBinding((LinearLayout) rootView, llAmount, llExpireTime,
          llOpenTime, llPayMethod, tvAmount, tvExpireTime, tvOpenTime, tvPayMethod, tvRefundBtn,
          tvTitle);
    }
    // Example: with tv_pay_method and tv_title both absent, the lookups stop at tv_pay_method. id
    // stays R.id.tv_pay_method, so only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
