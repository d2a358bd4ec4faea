/*
 * Gives typed access to the views of the chat-analysis paywall dialog layout, whose root is a
 * ConstraintLayout. The inflate overloads inflate the layout and hand the root to bind, and bind
 * can also wrap a view inflated elsewhere. bind looks up eight required children in declaration
 * order and constructs the holder only if every one exists; otherwise it throws with the name of
 * the first one missing.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisPaywallBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which is typed as ConstraintLayout so no cast is
   * needed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final LinearLayout llBenefit;

  @NonNull
  public final LinearLayout llS;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unlockButton;

  /**
   * Only bind calls this, after all eight lookups succeed, so every field is non-null.
   */
  private DialogChatAnalysisPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull FrameLayout fl, @NonNull LinearLayout llBenefit,
      @NonNull LinearLayout llS, @NonNull ImageView plus, @NonNull TextView subtitleText,
      @NonNull TextView titleText, @NonNull TextView unlockButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fl = fl;
    this.llBenefit = llBenefit;
    this.llS = llS;
    this.plus = plus;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.unlockButton = unlockButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the result is detached and built without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed, so attaching happens only below, while parent still supplies layout
    // params. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisPaywallBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its ID in id before searching, so a break leaves id on the missing view.
    // For example, if closeButton is found but fl is absent, fl is reported.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.ll_benefit;
      LinearLayout llBenefit = ViewBindings.findChildViewById(rootView, id);
      if (llBenefit == null) {
        break missingId;
      }

      id = R.id.ll_s;
      LinearLayout llS = ViewBindings.findChildViewById(rootView, id);
      if (llS == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.unlockButton;
      TextView unlockButton = ViewBindings.findChildViewById(rootView, id);
      if (unlockButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, and it runs only
      // after all lookups succeed.
      return new DialogChatAnalysisPaywallBinding((ConstraintLayout) rootView, closeButton, fl,
          llBenefit, llS, plus, subtitleText, titleText, unlockButton);
    }
    // getResourceName returns the full package:id/entry form, for example one ending in id/fl.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
