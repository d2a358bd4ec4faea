/*
 * Gives typed access to the views of the activity_intimacy_change layout, so callers never look
 * ids up themselves. Both inflate overloads build the view tree and pass it to bind. bind finds
 * each required child by id, throws with the name of the first one that is missing, and otherwise
 * hands all of them to the private constructor. The root must be a
 * ControlTouchScrollNestedScrollView, and getRoot returns that same object, which rootLayout also
 * holds.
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

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.ControlTouchScrollNestedScrollView;
import com.bradevel.garvevex.view.RuleView;
import com.bradevel.garvevex.view.WaterWaveView;

public final class ActivityIntimacyChangeBinding implements ViewBinding {
  /**
   * Backs getRoot and holds the same instance as rootLayout, because bind casts the one root view
   * for both.
   */
  @NonNull
  private final ControlTouchScrollNestedScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnDone;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * Not found by id like the other fields: bind takes it by casting the root view itself, so it
   * always equals rootView.
   */
  @NonNull
  public final ControlTouchScrollNestedScrollView rootLayout;

  @NonNull
  public final RuleView ruleView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RTextView tvTip;

  @NonNull
  public final WaterWaveView waveView;

  private ActivityIntimacyChangeBinding(@NonNull ControlTouchScrollNestedScrollView rootView,
      @NonNull ImageView btnBack, @NonNull RTextView btnDone, @NonNull TextView pageTitleTv,
      @NonNull RelativeLayout rlToolbar, @NonNull ControlTouchScrollNestedScrollView rootLayout,
      @NonNull RuleView ruleView, @NonNull TextView tvDesc, @NonNull RTextView tvTip,
      @NonNull WaterWaveView waveView) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDone = btnDone;
    this.pageTitleTv = pageTitleTv;
    this.rlToolbar = rlToolbar;
    this.rootLayout = rootLayout;
    this.ruleView = ruleView;
    this.tvDesc = tvDesc;
    this.tvTip = tvTip;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public ControlTouchScrollNestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIntimacyChangeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is not attached anywhere, so the
    // caller must attach it itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntimacyChangeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that suit
    // parent while leaving the adding to the next step; parent must be non-null when
    // attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_intimacy_change, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntimacyChangeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Lookups run in a fixed order, so only the first absent id is reported: if both btn_back and
    // tv_tip are missing, the message names btn_back.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_done;
      RTextView btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      RelativeLayout rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is cast instead of looked up;
      // a root of any other class throws ClassCastException here, before rule_view and the later
      // lookups run.
      ControlTouchScrollNestedScrollView rootLayout = (ControlTouchScrollNestedScrollView) rootView;

      id = R.id.rule_view;
      RuleView ruleView = ViewBindings.findChildViewById(rootView, id);
      if (ruleView == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      RTextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.wave_view;
      WaterWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      return new ActivityIntimacyChangeBinding((ControlTouchScrollNestedScrollView) rootView,
          btnBack, btnDone, pageTitleTv, rlToolbar, rootLayout, ruleView, tvDesc, tvTip, waveView);
    }
    // Reached only through a break, with id still holding the view that was not found;
    // getResourceName turns it into a readable package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
