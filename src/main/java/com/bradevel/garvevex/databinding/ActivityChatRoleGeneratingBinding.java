/*
 * Binds the role-generation screen, activity_chat_role_generating, whose root is a
 * ConstraintLayout. It holds references to a falling-item container, a mesh-gradient view, three
 * star images, two success images and the state text views. inflate builds the tree and hands it
 * to bind. bind checks eleven IDs in a fixed order and builds the binding only if every one is
 * found. Otherwise it throws, naming the first ID it could not find.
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
import com.bradevel.garvevex.view.RNMeshGradient;

public final class ActivityChatRoleGeneratingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout fallingContainer;

  @NonNull
  public final ImageView generateSuccessFlowerIv;

  @NonNull
  public final ImageView generateSuccessYesIv;

  @NonNull
  public final ImageView iconKeyboardIv;

  /**
   * Typed as the app's own RNMeshGradient view, so code using this field gets that class's methods
   * without a cast.
   */
  @NonNull
  public final RNMeshGradient meshView;

  /**
   * The three star images are separate fields, and each has its own required ID checked in bind.
   */
  @NonNull
  public final ImageView star1Iv;

  @NonNull
  public final ImageView star2Iv;

  @NonNull
  public final ImageView star3Iv;

  @NonNull
  public final TextView stateTipsTv;

  @NonNull
  public final LinearLayout tipsLayout;

  @NonNull
  public final TextView tvState;

  /**
   * Private; instances come only from bind, after all eleven children have been found.
   */
  private ActivityChatRoleGeneratingBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout fallingContainer, @NonNull ImageView generateSuccessFlowerIv,
      @NonNull ImageView generateSuccessYesIv, @NonNull ImageView iconKeyboardIv,
      @NonNull RNMeshGradient meshView, @NonNull ImageView star1Iv, @NonNull ImageView star2Iv,
      @NonNull ImageView star3Iv, @NonNull TextView stateTipsTv, @NonNull LinearLayout tipsLayout,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.fallingContainer = fallingContainer;
    this.generateSuccessFlowerIv = generateSuccessFlowerIv;
    this.generateSuccessYesIv = generateSuccessYesIv;
    this.iconKeyboardIv = iconKeyboardIv;
    this.meshView = meshView;
    this.star1Iv = star1Iv;
    this.star2Iv = star2Iv;
    this.star3Iv = star3Iv;
    this.stateTipsTv = stateTipsTv;
    this.tipsLayout = tipsLayout;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout at the top of the layout, the same view that bind received.
    return rootView;
  }

  @NonNull
  public static ActivityChatRoleGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and returns the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoleGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach so that bind gets the layout root rather than the parent. The
    // parent, when given, still shapes the layout params.
    View root = inflater.inflate(R.layout.activity_chat_role_generating, parent, false);
    // If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoleGeneratingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The ID is saved before each lookup, so the break leaves the failed one in id. For example,
    // if star2Iv and star3Iv are both absent, star2Iv is found missing first, so the message names
    // only star2Iv.
    missingId: {
      id = R.id.fallingContainer;
      FrameLayout fallingContainer = ViewBindings.findChildViewById(rootView, id);
      if (fallingContainer == null) {
        break missingId;
      }

      id = R.id.generateSuccessFlowerIv;
      ImageView generateSuccessFlowerIv = ViewBindings.findChildViewById(rootView, id);
      if (generateSuccessFlowerIv == null) {
        break missingId;
      }

      id = R.id.generateSuccessYesIv;
      ImageView generateSuccessYesIv = ViewBindings.findChildViewById(rootView, id);
      if (generateSuccessYesIv == null) {
        break missingId;
      }

      id = R.id.iconKeyboardIv;
      ImageView iconKeyboardIv = ViewBindings.findChildViewById(rootView, id);
      if (iconKeyboardIv == null) {
        break missingId;
      }

      id = R.id.meshView;
      // The generic lookup result is cast to RNMeshGradient on assignment. A view of another class
      // under meshView throws ClassCastException here rather than taking the missing-ID path.
      RNMeshGradient meshView = ViewBindings.findChildViewById(rootView, id);
      if (meshView == null) {
        break missingId;
      }

      id = R.id.star1Iv;
      ImageView star1Iv = ViewBindings.findChildViewById(rootView, id);
      if (star1Iv == null) {
        break missingId;
      }

      id = R.id.star2Iv;
      ImageView star2Iv = ViewBindings.findChildViewById(rootView, id);
      if (star2Iv == null) {
        break missingId;
      }

      id = R.id.star3Iv;
      ImageView star3Iv = ViewBindings.findChildViewById(rootView, id);
      if (star3Iv == null) {
        break missingId;
      }

      id = R.id.stateTipsTv;
      TextView stateTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (stateTipsTv == null) {
        break missingId;
      }

      id = R.id.tipsLayout;
      LinearLayout tipsLayout = ViewBindings.findChildViewById(rootView, id);
      if (tipsLayout == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = ViewBindings.findChildViewById(rootView, id);
      if (tvState == null) {
        break missingId;
      }

      // The cast to ConstraintLayout happens only after all lookups pass, so a wrong root type
      // shows up as ClassCastException at this point.
      return new ActivityChatRoleGeneratingBinding((ConstraintLayout) rootView, fallingContainer,
          generateSuccessFlowerIv, generateSuccessYesIv, iconKeyboardIv, meshView, star1Iv, star2Iv,
          star3Iv, stateTipsTv, tipsLayout, tvState);
    }
    // Resolves the ID left by the failing step into its resource name, such as one ending in
    // ":id/tv_state".
    String missingId = rootView.getResources().getResourceName(id);
    // The missing-view error is raised as a NullPointerException that carries the resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
