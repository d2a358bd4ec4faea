/*
 * Binds the role screen's layout, activity_chat_role, to twelve typed child references under a
 * LinearLayout root. Both inflate methods build the tree and pass it to bind. bind finds each
 * child by ID, stops at the first one it cannot find, and then throws. The instance holds only
 * final references, so the screen reads its views through this object after one successful bind.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.ruffian.library.widget.RTextView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradevel.garvevex.R;

public final class ActivityChatRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnCustomize;

  @NonNull
  public final ImageView btnTopList;

  @NonNull
  public final LinearLayout layoutCenter;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The appcompat Toolbar, not the platform one; the lookup below must find a view of this class.
   */
  @NonNull
  public final Toolbar rlToolbar;

  @NonNull
  public final RecyclerView rlvList;

  @NonNull
  public final LinearLayout tabLayoutContainer;

  @NonNull
  public final RecyclerView tabList;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  /**
   * Typed as the third-party RTextView. If the view under tv_my_keyboard is some other class, the
   * assignment in bind throws ClassCastException instead of reporting a missing ID.
   */
  @NonNull
  public final RTextView tvMyKeyboard;

  /**
   * Private; the only caller is bind, and only once all twelve lookups have returned non-null.
   */
  private ActivityChatRoleBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnCustomize, @NonNull ImageView btnTopList,
      @NonNull LinearLayout layoutCenter, @NonNull TextView pageTitleTv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull Toolbar rlToolbar,
      @NonNull RecyclerView rlvList, @NonNull LinearLayout tabLayoutContainer,
      @NonNull RecyclerView tabList, @NonNull CollapsingToolbarLayout toolbarLayout,
      @NonNull RTextView tvMyKeyboard) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCustomize = btnCustomize;
    this.btnTopList = btnTopList;
    this.layoutCenter = layoutCenter;
    this.pageTitleTv = pageTitleTv;
    this.refreshLayout = refreshLayout;
    this.rlToolbar = rlToolbar;
    this.rlvList = rlvList;
    this.tabLayoutContainer = tabLayoutContainer;
    this.tabList = tabList;
    this.toolbarLayout = toolbarLayout;
    this.tvMyKeyboard = tvMyKeyboard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout at the top of the inflated layout.
    return rootView;
  }

  @NonNull
  public static ActivityChatRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the caller must add the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the layout root, which bind needs.
    // Attaching to the parent, if requested, happens on the next line.
    View root = inflater.inflate(R.layout.activity_chat_role, parent, false);
    // addView throws a NullPointerException here if attachToParent is true but parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatRoleBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Each ID is stored in id before its lookup, so breaking out leaves the ID of the failed view.
    // Order decides which view is reported: if both rlv_list and tab_list are missing, the message
    // names rlv_list, because it is checked first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_customize;
      ImageView btnCustomize = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomize == null) {
        break missingId;
      }

      id = R.id.btn_top_list;
      ImageView btnTopList = ViewBindings.findChildViewById(rootView, id);
      if (btnTopList == null) {
        break missingId;
      }

      id = R.id.layout_center;
      LinearLayout layoutCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutCenter == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rl_toolbar;
      Toolbar rlToolbar = ViewBindings.findChildViewById(rootView, id);
      if (rlToolbar == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      id = R.id.tabLayoutContainer;
      LinearLayout tabLayoutContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutContainer == null) {
        break missingId;
      }

      id = R.id.tab_list;
      RecyclerView tabList = ViewBindings.findChildViewById(rootView, id);
      if (tabList == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.tv_my_keyboard;
      RTextView tvMyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvMyKeyboard == null) {
        break missingId;
      }

      // The root cast runs only after every lookup has succeeded. A root that is not a
      // LinearLayout then throws ClassCastException, not the missing-view error.
      return new ActivityChatRoleBinding((LinearLayout) rootView, btnBack, btnCustomize, btnTopList,
          layoutCenter, pageTitleTv, refreshLayout, rlToolbar, rlvList, tabLayoutContainer, tabList,
          toolbarLayout, tvMyKeyboard);
    }
    // Turns the ID stored by the failed step into its resource name, such as ":id/rl_toolbar" at
    // the end, for the message below.
    String missingId = rootView.getResources().getResourceName(id);
    // Reaching this line means some lookup returned null; the exception message carries that
    // view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
