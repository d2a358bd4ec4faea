/*
 * Binds the activity_my_keyboard layout, rooted in a CoordinatorLayout, to typed fields. These are
 * appBarLayout, motionLayout, viewPager2, typeRadioGroup, the three RadioButtons helpReply,
 * keyboardSetting and superWording, the TextViews finishTv and tipsTv, and ivTopBg. inflate builds
 * the tree and bind resolves the ten views in declaration order, so a binding exists only when all
 * ten are present. A missing view stops binding at once and its resource name goes into the
 * exception.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bradevel.garvevex.R;
import com.google.android.material.appbar.AppBarLayout;

/**
 * View binding for activity_my_keyboard, whose root is a CoordinatorLayout.
 */
public final class ActivityMyKeyboardBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView finishTv;

  @NonNull
  public final RadioButton helpReply;

  @NonNull
  public final ImageView ivTopBg;

  @NonNull
  public final RadioButton keyboardSetting;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final RadioButton superWording;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final RadioGroup typeRadioGroup;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Private; bind reaches it only after all ten lookups return non-null views.
   */
  private ActivityMyKeyboardBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBarLayout, @NonNull TextView finishTv, @NonNull RadioButton helpReply, @NonNull ImageView ivTopBg, @NonNull RadioButton keyboardSetting, @NonNull MotionLayout motionLayout, @NonNull RadioButton superWording, @NonNull TextView tipsTv, @NonNull RadioGroup typeRadioGroup, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.finishTv = finishTv;
    this.helpReply = helpReply;
    this.ivTopBg = ivTopBg;
    this.keyboardSetting = keyboardSetting;
    this.motionLayout = motionLayout;
    this.superWording = superWording;
    this.tipsTv = tipsTv;
    this.typeRadioGroup = typeRadioGroup;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true a non-null parent is required, because the root is added to it
   * directly.
   */
  @NonNull
  public static ActivityMyKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false sizes the root for that parent but keeps the
    // layout root as the return value. With attachToRoot true, inflate would return the parent
    // itself and bind would search the wrong view.
    View root = inflater.inflate(R.layout.activity_my_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches under rootView. The first null result ends the labelled block with id
   * still set to that view's ID. For example, with viewPager2 absent, nine views are found and the
   * message names viewPager2.
   */
  @NonNull
  public static ActivityMyKeyboardBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.finishTv;
      TextView finishTv = ViewBindings.findChildViewById(rootView, id);
      if (finishTv == null) {
        break missingId;
      }

      id = R.id.helpReply;
      RadioButton helpReply = ViewBindings.findChildViewById(rootView, id);
      if (helpReply == null) {
        break missingId;
      }

      id = R.id.iv_top_bg;
      ImageView ivTopBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBg == null) {
        break missingId;
      }

      id = R.id.keyboardSetting;
      RadioButton keyboardSetting = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSetting == null) {
        break missingId;
      }

      id = R.id.motionLayout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.superWording;
      RadioButton superWording = ViewBindings.findChildViewById(rootView, id);
      if (superWording == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.typeRadioGroup;
      RadioGroup typeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (typeRadioGroup == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; another type throws ClassCastException here even
      // after every child is found.
      return new ActivityMyKeyboardBinding((CoordinatorLayout) rootView, appBarLayout, finishTv, helpReply, ivTopBg, keyboardSetting, motionLayout, superWording, tipsTv, typeRadioGroup, viewPager2);
    }
    // getResourceName gives the package:type/entry form, so the message shows a readable name
    // instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
