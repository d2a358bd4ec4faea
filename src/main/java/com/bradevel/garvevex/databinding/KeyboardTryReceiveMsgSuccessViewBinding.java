/*
 * Inflates or wraps the keyboard_try_receive_msg_success_view layout and holds typed references to
 * its root RelativeLayout, an avatar image, a message container and four TextViews. The inflate
 * overloads all end in a single path: inflate without attaching, add the root to the parent only
 * when asked, then bind. bind checks the six child IDs one after another and builds the binding
 * only when all six are found. The first ID that is not found stops the search and is reported by
 * its resource name in a NullPointerException.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public final class KeyboardTryReceiveMsgSuccessViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RImageView avatarIv;

  @androidx.annotation.NonNull
  public final RLinearLayout messageLayout;

  @androidx.annotation.NonNull
  public final TextView tvGoIntimacyChange;

  @androidx.annotation.NonNull
  public final TextView tvGoJimu;

  @androidx.annotation.NonNull
  public final TextView tvGoSoul;

  @androidx.annotation.NonNull
  public final TextView tvGoWx;

  private KeyboardTryReceiveMsgSuccessViewBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RImageView avatarIv, @androidx.annotation.NonNull RLinearLayout messageLayout,
      @androidx.annotation.NonNull TextView tvGoIntimacyChange,
      @androidx.annotation.NonNull TextView tvGoJimu, @androidx.annotation.NonNull TextView tvGoSoul,
      @androidx.annotation.NonNull TextView tvGoWx) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.messageLayout = messageLayout;
    this.tvGoIntimacyChange = tvGoIntimacyChange;
    this.tvGoJimu = tvGoJimu;
    this.tvGoSoul = tvGoSoul;
    this.tvGoWx = tvGoWx;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgSuccessViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent and no attaching produce a standalone root.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgSuccessViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so it returns the layout's root and not the parent.
    // The root is added by hand below, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.keyboard_try_receive_msg_success_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgSuccessViewBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break out while id keeps the ID of the missing
    // view. Success returns from inside the block, so the code below it runs only on failure.
    missingId: {
      id = R.id.avatarIv;
      RImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.message_layout;
      RLinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.tv_go_intimacy_change;
      TextView tvGoIntimacyChange = ViewBindings.findChildViewById(rootView, id);
      if (tvGoIntimacyChange == null) {
        break missingId;
      }

      id = R.id.tv_go_jimu;
      TextView tvGoJimu = ViewBindings.findChildViewById(rootView, id);
      if (tvGoJimu == null) {
        break missingId;
      }

      id = R.id.tv_go_soul;
      TextView tvGoSoul = ViewBindings.findChildViewById(rootView, id);
      if (tvGoSoul == null) {
        break missingId;
      }

      id = R.id.tv_go_wx;
      TextView tvGoWx = ViewBindings.findChildViewById(rootView, id);
      if (tvGoWx == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout; another root type throws ClassCastException
      // here.
      return new KeyboardTryReceiveMsgSuccessViewBinding((RelativeLayout) rootView, avatarIv,
          messageLayout, tvGoIntimacyChange, tvGoJimu, tvGoSoul, tvGoWx);
    }
    // Example: if every view up to tv_go_jimu is found but tv_go_soul is not, id is
    // R.id.tv_go_soul here, and tv_go_wx is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
