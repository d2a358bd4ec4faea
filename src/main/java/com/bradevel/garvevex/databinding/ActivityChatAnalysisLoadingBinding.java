/*
 * Gives typed access to the views of R.layout.activity_chat_analysis_loading. Both inflate
 * overloads inflate that layout and hand its root to bind. bind looks up each required child by id
 * in a fixed order and calls the private constructor only after all of them are found, so no field
 * of a built instance is null. The first failed lookup ends the chain with a NullPointerException
 * naming that id. getRoot and the root field return the same ConstraintLayout.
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

public final class ActivityChatAnalysisLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ImageView ivUserAvatar;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final LinearLayout stepsContainer;

  @NonNull
  public final TextView tvUserName;

  /**
   * Private, so bind is the only way to build an instance.
   */
  private ActivityChatAnalysisLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull FrameLayout fl, @NonNull ImageView ivUserAvatar,
      @NonNull ConstraintLayout root, @NonNull LinearLayout stepsContainer,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.fl = fl;
    this.ivUserAvatar = ivUserAvatar;
    this.root = root;
    this.stepsContainer = stepsContainer;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAnalysisLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAnalysisLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would otherwise return parent rather than
    // the layout root that bind needs; parent still supplies the root's layout params. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_chat_analysis_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatAnalysisLoadingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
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

      id = R.id.iv_user_avatar;
      ImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a ConstraintLayout, and this check is
      // reached only once the three lookups above have succeeded.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.stepsContainer;
      LinearLayout stepsContainer = ViewBindings.findChildViewById(rootView, id);
      if (stepsContainer == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ActivityChatAnalysisLoadingBinding((ConstraintLayout) rootView, closeButton, fl,
          ivUserAvatar, root, stepsContainer, tvUserName);
    }
    // Reached only by break, with id still holding the failed lookup: if fl is absent, id is
    // R.id.fl and the message names it in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
