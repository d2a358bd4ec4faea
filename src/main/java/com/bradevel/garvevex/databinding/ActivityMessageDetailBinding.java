/*
 * Binds the activity_message_detail layout to typed fields: btnBack and six TextViews, tvDate,
 * tvDuration, tvJumpSub, tvPackageName, tvPrice and tvTitle. Each inflate overload ends in bind.
 * bind looks up all seven views under the root and stops at the first one that is absent, turning
 * its ID into a resource name for the exception. Only a complete lookup reaches the private
 * constructor, so every public field is non-null once a binding exists.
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

/**
 * View binding for activity_message_detail, whose root is a LinearLayout.
 */
public final class ActivityMessageDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvJumpSub;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after all seven lookups succeed.
   */
  private ActivityMessageDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack, @NonNull TextView tvDate, @NonNull TextView tvDuration, @NonNull TextView tvJumpSub, @NonNull TextView tvPackageName, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvDate = tvDate;
    this.tvDuration = tvDuration;
    this.tvJumpSub = tvJumpSub;
    this.tvPackageName = tvPackageName;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here. addView below does the attaching, and
    // it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_message_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Seven lookups run in declaration order. With tv_price and tv_title both absent, the first five
   * succeed, the break happens at tv_price, and only tv_price appears in the message.
   */
  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_jump_sub;
      TextView tvJumpSub = ViewBindings.findChildViewById(rootView, id);
      if (tvJumpSub == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Succeeds only when rootView is a LinearLayout; another root type throws ClassCastException
      // despite all children being present.
      return new ActivityMessageDetailBinding((LinearLayout) rootView, btnBack, tvDate, tvDuration, tvJumpSub, tvPackageName, tvPrice, tvTitle);
    }
    // id still holds the failed lookup's ID, because each assignment happens just before its
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
