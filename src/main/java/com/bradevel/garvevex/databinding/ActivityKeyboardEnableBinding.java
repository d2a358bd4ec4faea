/*
 * Gives typed access to the activity_keyboard_enable layout: nine child views under a
 * NestedScrollView root, among them two step buttons, guide images and a guide VideoView. inflate
 * creates the tree and passes it to bind. bind checks each id in order, throws naming the first
 * one missing, and otherwise builds the binding through the private constructor.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityKeyboardEnableBinding implements ViewBinding {
  /**
   * The root NestedScrollView, returned by getRoot and obtained in bind by casting the given view.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnBack1;

  @NonNull
  public final RTextView btnStep1;

  @NonNull
  public final RTextView btnStep2;

  @NonNull
  public final ImageView ivGuide;

  @NonNull
  public final ImageView ivTipTitle;

  @NonNull
  public final RFrameLayout layoutImg;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TextView tvStepTip;

  @NonNull
  public final VideoView vvGuide;

  private ActivityKeyboardEnableBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnBack1, @NonNull RTextView btnStep1, @NonNull RTextView btnStep2,
      @NonNull ImageView ivGuide, @NonNull ImageView ivTipTitle, @NonNull RFrameLayout layoutImg,
      @NonNull RelativeLayout rlRoot, @NonNull TextView tvStepTip, @NonNull VideoView vvGuide) {
    this.rootView = rootView;
    this.btnBack1 = btnBack1;
    this.btnStep1 = btnStep1;
    this.btnStep2 = btnStep2;
    this.ivGuide = ivGuide;
    this.ivTipTitle = ivTipTitle;
    this.layoutImg = layoutImg;
    this.rlRoot = rlRoot;
    this.tvStepTip = tvStepTip;
    this.vvGuide = vvGuide;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardEnableBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardEnableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends only layout params here; attaching happens next and requires a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_keyboard_enable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardEnableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The order of checks decides what is reported: if btn_back1 and vv_guide are both missing,
    // the exception names btn_back1.
    missingId: {
      id = R.id.btn_back1;
      ImageView btnBack1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack1 == null) {
        break missingId;
      }

      // btnStep1 and btnStep2 share the type RTextView, so the layout must give each id a view of
      // that class or the assignment throws ClassCastException.
      id = R.id.btn_step_1;
      RTextView btnStep1 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep1 == null) {
        break missingId;
      }

      id = R.id.btn_step_2;
      RTextView btnStep2 = ViewBindings.findChildViewById(rootView, id);
      if (btnStep2 == null) {
        break missingId;
      }

      id = R.id.iv_guide;
      ImageView ivGuide = ViewBindings.findChildViewById(rootView, id);
      if (ivGuide == null) {
        break missingId;
      }

      id = R.id.iv_tip_title;
      ImageView ivTipTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTipTitle == null) {
        break missingId;
      }

      id = R.id.layout_img;
      RFrameLayout layoutImg = ViewBindings.findChildViewById(rootView, id);
      if (layoutImg == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.tv_step_tip;
      TextView tvStepTip = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTip == null) {
        break missingId;
      }

      // Must be a VideoView or a subclass; the generic lookup is cast on assignment.
      id = R.id.vv_guide;
      VideoView vvGuide = ViewBindings.findChildViewById(rootView, id);
      if (vvGuide == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameters; btnStep1 and btnStep2, and
      // ivGuide and ivTipTitle, share types, so swapping either pair compiles but binds the wrong
      // views.
      return new ActivityKeyboardEnableBinding((NestedScrollView) rootView, btnBack1, btnStep1,
          btnStep2, ivGuide, ivTipTitle, layoutImg, rlRoot, tvStepTip, vvGuide);
    }
    // id still names the view whose lookup failed, and getResourceName makes it readable in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
