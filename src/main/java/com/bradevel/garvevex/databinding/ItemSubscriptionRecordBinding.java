/*
 * Binds the item_subscription_record row, a LinearLayout root holding six LinearLayout groups and
 * ten TextViews, including a value and label pair each for the next amount and the next time.
 * inflate creates the tree and calls bind. bind looks up all sixteen children in a fixed order
 * before it constructs anything, so a binding never exists with any field unset.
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

public final class ItemSubscriptionRecordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llInfoContainer;

  @NonNull
  public final LinearLayout llNextAmount;

  @NonNull
  public final LinearLayout llNextTime;

  @NonNull
  public final LinearLayout llOpenTime;

  @NonNull
  public final LinearLayout llPayMethod;

  @NonNull
  public final LinearLayout llPeriod;

  @NonNull
  public final TextView tvCancelBtn;

  @NonNull
  public final TextView tvNextAmount;

  @NonNull
  public final TextView tvNextAmountLabel;

  @NonNull
  public final TextView tvNextTime;

  @NonNull
  public final TextView tvNextTimeLabel;

  @NonNull
  public final TextView tvOpenTime;

  @NonNull
  public final TextView tvPayMethod;

  @NonNull
  public final TextView tvPeriod;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private so that instances come only from bind, which has already checked
   * every argument for null.
   */
  private ItemSubscriptionRecordBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llInfoContainer, @NonNull LinearLayout llNextAmount,
      @NonNull LinearLayout llNextTime, @NonNull LinearLayout llOpenTime,
      @NonNull LinearLayout llPayMethod, @NonNull LinearLayout llPeriod,
      @NonNull TextView tvCancelBtn, @NonNull TextView tvNextAmount,
      @NonNull TextView tvNextAmountLabel, @NonNull TextView tvNextTime,
      @NonNull TextView tvNextTimeLabel, @NonNull TextView tvOpenTime,
      @NonNull TextView tvPayMethod, @NonNull TextView tvPeriod, @NonNull TextView tvStatus,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.llInfoContainer = llInfoContainer;
    this.llNextAmount = llNextAmount;
    this.llNextTime = llNextTime;
    this.llOpenTime = llOpenTime;
    this.llPayMethod = llPayMethod;
    this.llPeriod = llPeriod;
    this.tvCancelBtn = tvCancelBtn;
    this.tvNextAmount = tvNextAmount;
    this.tvNextAmountLabel = tvNextAmountLabel;
    this.tvNextTime = tvNextTime;
    this.tvNextTimeLabel = tvNextTimeLabel;
    this.tvOpenTime = tvOpenTime;
    this.tvPayMethod = tvPayMethod;
    this.tvPeriod = tvPeriod;
    this.tvStatus = tvStatus;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSubscriptionRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must add getRoot to a list or container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent only for layout params. Attach is false so the inflater returns the row root,
    // which bind needs, rather than parent.
    View root = inflater.inflate(R.layout.item_subscription_record, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before bind, so the root already has its parent when
      // the binding is returned.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSubscriptionRecordBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Sixteen lookups follow in declaration order, and each sets id first. The first lookup that
    // returns null breaks out of the block with id still pointing at that view.
    missingId: {
      id = R.id.ll_info_container;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. The generic result is cast to LinearLayout on assignment.
      LinearLayout llInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llInfoContainer == null) {
        break missingId;
      }

      id = R.id.ll_next_amount;
      LinearLayout llNextAmount = ViewBindings.findChildViewById(rootView, id);
      if (llNextAmount == null) {
        break missingId;
      }

      id = R.id.ll_next_time;
      LinearLayout llNextTime = ViewBindings.findChildViewById(rootView, id);
      if (llNextTime == null) {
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

      id = R.id.ll_period;
      LinearLayout llPeriod = ViewBindings.findChildViewById(rootView, id);
      if (llPeriod == null) {
        break missingId;
      }

      // From here on the lookups are TextViews. A view found with one of these ids but of another
      // type fails with ClassCastException rather than the missing-view error.
      id = R.id.tv_cancel_btn;
      TextView tvCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelBtn == null) {
        break missingId;
      }

      id = R.id.tv_next_amount;
      TextView tvNextAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAmount == null) {
        break missingId;
      }

      // The label and the value for the next amount are separate views, each with its own id, so
      // removing either one from the layout makes bind throw.
      id = R.id.tv_next_amount_label;
      TextView tvNextAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextAmountLabel == null) {
        break missingId;
      }

      id = R.id.tv_next_time;
      TextView tvNextTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTime == null) {
        break missingId;
      }

      id = R.id.tv_next_time_label;
      TextView tvNextTimeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNextTimeLabel == null) {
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

      id = R.id.tv_period;
      TextView tvPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvPeriod == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. The constructor arguments follow the same
      // order as the lookups.
      return new ItemSubscriptionRecordBinding((LinearLayout) rootView, llInfoContainer,
          llNextAmount, llNextTime, llOpenTime, llPayMethod, llPeriod, tvCancelBtn, tvNextAmount,
          tvNextAmountLabel, tvNextTime, tvNextTimeLabel, tvOpenTime, tvPayMethod, tvPeriod,
          tvStatus, tvTitle);
    }
    // For example, a layout without tv_status reaches this line with id set to R.id.tv_status, and
    // the message ends with id/tv_status. The lookups after it are never attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
