/*
 * Binds the custom-role history screen, activity_custom_role_history: a title bar, a refreshable
 * history list, and an empty-state layout under a LinearLayout root. inflate builds the tree and
 * hands it to bind. bind looks up five IDs in order and throws for the first one missing. Every
 * field is final and non-null once an instance exists.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradevel.garvevex.R;

public final class ActivityCustomRoleHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * The empty-state container, a plain LinearLayout here rather than an included binding, so its
   * children are not bound through this class.
   */
  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvHistory;

  /**
   * Private; bind is the only caller, and only after all five children have been found.
   */
  private ActivityCustomRoleHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout layoutEmpty, @NonNull TextView pageTitleTv,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rlvHistory) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutEmpty = layoutEmpty;
    this.pageTitleTv = pageTitleTv;
    this.refreshLayout = refreshLayout;
    this.rlvHistory = rlvHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomRoleHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomRoleHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root. Attaching, if requested,
    // follows and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_custom_role_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomRoleHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // The ID is recorded before each lookup, so the break reports the first gap. If refresh_layout
    // and rlv_history are both missing, the message names refresh_layout, because it is checked
    // first.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_empty;
      LinearLayout layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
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

      id = R.id.rlv_history;
      RecyclerView rlvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rlvHistory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once all lookups pass; any other root type throws
      // ClassCastException here.
      return new ActivityCustomRoleHistoryBinding((LinearLayout) rootView, btnBack, layoutEmpty,
          pageTitleTv, refreshLayout, rlvHistory);
    }
    // Turns the failed ID into its resource name, such as one ending in ":id/rlv_history", for the
    // message below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
