/*
 * Gives typed access to the activity_keyboard_base_preset layout: eighteen child views under a
 * ConstraintLayout root. inflate creates the tree and passes it to bind. bind looks up every child
 * by id in a fixed order and stops at the first one missing, naming it in a NullPointerException.
 * Only when all eighteen are found does it call the private constructor, which stores them in
 * public final fields. The root itself has no public field and is reached only through getRoot.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public final class ActivityKeyboardBasePresetBinding implements ViewBinding {
  /**
   * The root ConstraintLayout, exposed only through getRoot; bind supplies it by casting the view
   * it was given, so a root of another class fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RLinearLayout layoutAge;

  @NonNull
  public final RLinearLayout layoutChatStyle;

  @NonNull
  public final RLinearLayout layoutChatStyleContainer;

  @NonNull
  public final RLinearLayout layoutGender;

  @NonNull
  public final RLinearLayout layoutMyNames;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RLinearLayout llMain;

  @NonNull
  public final TextView settingTitle;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvChatStyle;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvMyBase;

  @NonNull
  public final TextView tvMyNames;

  @NonNull
  public final TextView tvTitle2;

  @NonNull
  public final TextView updateButton;

  @NonNull
  public final ShapeableImageView userHead;

  /**
   * Parameters are positional and many share the type TextView, so the order here must match the
   * argument order in bind; swapping two TextViews would still compile and would wire each field
   * to the other's view.
   */
  private ActivityKeyboardBasePresetBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull RLinearLayout layoutAge,
      @NonNull RLinearLayout layoutChatStyle, @NonNull RLinearLayout layoutChatStyleContainer,
      @NonNull RLinearLayout layoutGender, @NonNull RLinearLayout layoutMyNames,
      @NonNull RelativeLayout layoutTitle, @NonNull RLinearLayout llMain,
      @NonNull TextView settingTitle, @NonNull TextView tvAge, @NonNull TextView tvChatStyle,
      @NonNull TextView tvDesc, @NonNull TextView tvGender, @NonNull TextView tvMyBase,
      @NonNull TextView tvMyNames, @NonNull TextView tvTitle2, @NonNull TextView updateButton,
      @NonNull ShapeableImageView userHead) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutAge = layoutAge;
    this.layoutChatStyle = layoutChatStyle;
    this.layoutChatStyleContainer = layoutChatStyleContainer;
    this.layoutGender = layoutGender;
    this.layoutMyNames = layoutMyNames;
    this.layoutTitle = layoutTitle;
    this.llMain = llMain;
    this.settingTitle = settingTitle;
    this.tvAge = tvAge;
    this.tvChatStyle = tvChatStyle;
    this.tvDesc = tvDesc;
    this.tvGender = tvGender;
    this.tvMyBase = tvMyBase;
    this.tvMyNames = tvMyNames;
    this.tvTitle2 = tvTitle2;
    this.updateButton = updateButton;
    this.userHead = userHead;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardBasePresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardBasePresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater only borrows parent for layout params;
    // attaching happens below, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_keyboard_base_preset, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardBasePresetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Eighteen lookups run top to bottom, and the first null breaks out; with both layout_age and
    // user_head absent, only layout_age is reported.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById is generic and the result is cast to the declared type on assignment, so
      // a view whose class differs from the declared one throws ClassCastException here instead of
      // reaching the missing-id message.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_age;
      RLinearLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_chat_style;
      RLinearLayout layoutChatStyle = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatStyle == null) {
        break missingId;
      }

      id = R.id.layout_chat_style_container;
      RLinearLayout layoutChatStyleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatStyleContainer == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      RLinearLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layout_my_names;
      RLinearLayout layoutMyNames = ViewBindings.findChildViewById(rootView, id);
      if (layoutMyNames == null) {
        break missingId;
      }

      // Declared as RelativeLayout, unlike the other layout_ ids, which are RLinearLayout; the
      // layout's view at this id must be a RelativeLayout or a subclass of it.
      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.ll_main;
      RLinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.setting_title;
      TextView settingTitle = ViewBindings.findChildViewById(rootView, id);
      if (settingTitle == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_chat_style;
      TextView tvChatStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatStyle == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_my_base;
      TextView tvMyBase = ViewBindings.findChildViewById(rootView, id);
      if (tvMyBase == null) {
        break missingId;
      }

      id = R.id.tv_my_names;
      TextView tvMyNames = ViewBindings.findChildViewById(rootView, id);
      if (tvMyNames == null) {
        break missingId;
      }

      id = R.id.tv_title_2;
      TextView tvTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle2 == null) {
        break missingId;
      }

      // Typed as TextView, so any TextView subclass placed at updateButton in the layout binds
      // here.
      id = R.id.updateButton;
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.user_head;
      ShapeableImageView userHead = ViewBindings.findChildViewById(rootView, id);
      if (userHead == null) {
        break missingId;
      }

      // The root is cast here, not looked up, because the lookups search only its descendants.
      return new ActivityKeyboardBasePresetBinding((ConstraintLayout) rootView, btnBack, layoutAge,
          layoutChatStyle, layoutChatStyleContainer, layoutGender, layoutMyNames, layoutTitle,
          llMain, settingTitle, tvAge, tvChatStyle, tvDesc, tvGender, tvMyBase, tvMyNames, tvTitle2,
          updateButton, userHead);
    }
    // Only the break path gets here; id holds the last id assigned, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
