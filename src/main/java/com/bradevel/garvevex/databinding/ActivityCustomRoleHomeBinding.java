/*
 * Binds the activity_custom_role_home layout to typed view fields. Both inflate overloads turn the
 * layout resource into a view tree and pass it to bind. bind looks up seven required child views
 * by id and hands them, with the NestedScrollView root, to the private constructor. Because every
 * path goes through bind, a layout missing any id fails when the binding is created, naming that
 * id, instead of leaving a null field for later.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityCustomRoleHomeBinding implements ViewBinding {
  /**
   * Kept as the layout's root type and returned by getRoot; bind casts whatever view it receives
   * to NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnHistory;

  @NonNull
  public final RTextView btnStart;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RelativeLayout rlToolbar;

  /**
   * rlvAvatar1 and rlvAvatar2 are two separate lists, so each needs its own adapter and layout
   * manager before it shows items.
   */
  @NonNull
  public final RecyclerView rlvAvatar1;

  @NonNull
  public final RecyclerView rlvAvatar2;

  /**
   * Private so that instances come only from bind, which has already checked that every argument
   * is non-null.
   */
  private ActivityCustomRoleHomeBinding(@NonNull NestedScrollView rootView,
      @NonNull ImageView btnBack, @NonNull TextView btnHistory, @NonNull RTextView btnStart,
      @NonNull TextView pageTitleTv, @NonNull RelativeLayout rlToolbar,
      @NonNull RecyclerView rlvAvatar1, @NonNull RecyclerView rlvAvatar2) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHistory = btnHistory;
    this.btnStart = btnStart;
    this.pageTitleTv = pageTitleTv;
    this.rlToolbar = rlToolbar;
    this.rlvAvatar1 = rlvAvatar1;
    this.rlvAvatar2 = rlvAvatar2;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is attached to
   * nothing.
   */
  @NonNull
  public static ActivityCustomRoleHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomRoleHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes LayoutInflater return the layout's own root rather
    // than parent, which is what bind needs; a non-null parent still supplies layout params for
    // that root.
    View root = inflater.inflate(R.layout.activity_custom_role_home, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the ids in a fixed order, btn_back first and rlv_avatar_2 last, and stops at the first
   * one not found, so only that id is reported even if several are missing.
   */
  @NonNull
  public static ActivityCustomRoleHomeBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_history;
      TextView btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      id = R.id.btn_start;
      RTextView btnStart = ViewBindings.findChildViewById(rootView, id);
      if (btnStart == null) {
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

      id = R.id.rlv_avatar_1;
      RecyclerView rlvAvatar1 = ViewBindings.findChildViewById(rootView, id);
      if (rlvAvatar1 == null) {
        break missingId;
      }

      id = R.id.rlv_avatar_2;
      RecyclerView rlvAvatar2 = ViewBindings.findChildViewById(rootView, id);
      if (rlvAvatar2 == null) {
        break missingId;
      }

      // The cast requires rootView to be a NestedScrollView; any other view type throws
      // ClassCastException here even when all children were found.
      return new ActivityCustomRoleHomeBinding((NestedScrollView) rootView, btnBack, btnHistory,
          btnStart, pageTitleTv, rlToolbar, rlvAvatar1, rlvAvatar2);
    }
    // getResourceName turns the int id into its package:type/entry form, so a missing btn_back is
    // reported by name as package:id/btn_back rather than as a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
