/*
 * Wraps the record-list screen's view tree and gives typed access to each child the screen works
 * with. Both inflate methods build the tree from activity_chat_analysis_record_list and hand it to
 * bind. bind finds each required child by ID, or fails naming the first one it cannot find. bind
 * can also be called directly on a tree that was inflated elsewhere. Every field is final, so one
 * instance stays tied to a single tree for its whole life.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradevel.garvevex.R;

public final class ActivityChatAnalysisRecordListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Holds the binding of the included empty-state layout rather than a plain View, so that
   * layout's children are reached through this object.
   */
  @NonNull
  public final EmptyChatMessageBinding emptyView;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ProgressBar loadMoreProgress;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * Points at the same ConstraintLayout instance that getRoot returns, because bind passes the
   * cast root view for both.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView titleText;

  /**
   * Private, so an instance exists only after bind has found every required child.
   */
  private ActivityChatAnalysisRecordListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull EmptyChatMessageBinding emptyView,
      @NonNull LinearLayout header, @NonNull ProgressBar loadMoreProgress,
      @NonNull TextView messageCount, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull ConstraintLayout root,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.emptyView = emptyView;
    this.header = header;
    this.loadMoreProgress = loadMoreProgress;
    this.messageCount = messageCount;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.root = root;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the top view of the inflated layout, which is the view a caller installs or
    // attaches.
    return rootView;
  }

  @NonNull
  public static ActivityChatAnalysisRecordListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAnalysisRecordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so bind receives the layout's own root and not the
    // parent. The parent still supplies layout params; the caller's flag is applied just below
    // instead.
    View root = inflater.inflate(R.layout.activity_chat_analysis_record_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatAnalysisRecordListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // Each step stores its ID in id before the lookup, so a null result breaks out with id naming
    // that view. Lookups run in this order, so only the first missing view is reported.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // Runs before header is looked up, so any failure inside this call surfaces ahead of a
      // missing header.
      EmptyChatMessageBinding binding_emptyView = EmptyChatMessageBinding.bind(emptyView);

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadMoreProgress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }

      id = R.id.message_count;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // This cast comes before the titleText lookup. A root that is not a ConstraintLayout
      // therefore throws ClassCastException even when titleText is also missing.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Passes the cast root twice: once as the private rootView that getRoot returns, and once as
      // the public root field.
      return new ActivityChatAnalysisRecordListBinding((ConstraintLayout) rootView, backButton,
          binding_emptyView, header, loadMoreProgress, messageCount, recyclerView, refreshLayout,
          root, titleText);
    }
    // getResourceName turns the int ID into its package:type/name form, so a missing header gives
    // a message ending in ":id/header".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // not the raw int.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
