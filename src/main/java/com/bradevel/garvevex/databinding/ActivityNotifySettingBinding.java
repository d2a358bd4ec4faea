/*
 * Gives typed access to the views of the activity_notify_setting layout: a LinearLayout root, a
 * back ImageView, a title RelativeLayout with its TextView, and three SwitchButton controls. The
 * inflate overloads create the view tree, optionally add it to a parent, and then call bind. bind
 * checks each required child in turn. It either returns a holder whose fields are all non-null or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.suke.widget.SwitchButton;
import com.bradevel.garvevex.R;

/**
 * 消息通知
 */
public final class ActivityNotifySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final SwitchButton switchFirst;

  @NonNull
  public final SwitchButton switchSecond;

  @NonNull
  public final SwitchButton switchTotal;

  /**
   * Private constructor: bind is the only path, so each stored view is known to be non-null.
   */
  private ActivityNotifySettingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RelativeLayout layoutTitle, @NonNull TextView pageTitleTv,
      @NonNull SwitchButton switchFirst, @NonNull SwitchButton switchSecond,
      @NonNull SwitchButton switchTotal) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutTitle = layoutTitle;
    this.pageTitleTv = pageTitleTv;
    this.switchFirst = switchFirst;
    this.switchSecond = switchSecond;
    this.switchTotal = switchTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the returned root is unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotifySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent fixed at false and then calling addView keeps attaching under
    // this method's control. Passing true with a null parent throws a NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_notify_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotifySettingBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is overwritten before each lookup, so after a break it names the view that was not found.
    // If every view up to switch_second is found but switch_total is not, id is R.id.switch_total
    // and that name goes into the exception.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.switch_first;
      SwitchButton switchFirst = ViewBindings.findChildViewById(rootView, id);
      if (switchFirst == null) {
        break missingId;
      }

      id = R.id.switch_second;
      SwitchButton switchSecond = ViewBindings.findChildViewById(rootView, id);
      if (switchSecond == null) {
        break missingId;
      }

      id = R.id.switch_total;
      SwitchButton switchTotal = ViewBindings.findChildViewById(rootView, id);
      if (switchTotal == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast requires the root to be a
      // LinearLayout.
      return new ActivityNotifySettingBinding((LinearLayout) rootView, btnBack, layoutTitle,
          pageTitleTv, switchFirst, switchSecond, switchTotal);
    }
    // The message is "Missing required view with ID: " followed by the full resource name that
    // getResourceName returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
