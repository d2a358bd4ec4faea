/*
 * Binds the fragment_chat_analysis layout: a FrameLayout root holding a NestedScrollView,
 * background and title images, action rows, buttons, a RecyclerView and an included empty-state
 * view. bind looks up seventeen ids in a fixed order. For emptyView, it also delegates to
 * EmptyChatMessageBinding.bind, so the result nests that binding instead of the raw view. Any
 * absent view ends binding with a NullPointerException naming the first missing id, so every
 * public field of a returned instance is non-null.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

/**
 * 聊天分析Fragment布局。
 */
public final class FragmentChatAnalysisBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final NestedScrollView analysisScrollView;

  @NonNull
  public final TextView analyzeButton;

  /**
   * A nested binding rather than a View; reach its root through emptyView.getRoot() and its image
   * through emptyView.ivNoRefund.
   */
  @NonNull
  public final EmptyChatMessageBinding emptyView;

  @NonNull
  public final ImageView ivAddChat;

  @NonNull
  public final ImageView ivBgNormal;

  @NonNull
  public final ImageView ivBgScroll;

  @NonNull
  public final ImageView ivPageTitle;

  @NonNull
  public final ImageView ivPageTitleRecently;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final LinearLayout llActionExp;

  @NonNull
  public final LinearLayout llPasteMessages;

  @NonNull
  public final LinearLayout lluploadButton;

  @NonNull
  public final ImageView myAvatar;

  @NonNull
  public final RecyclerView recentRecyclerView;

  @NonNull
  public final TextView tvSwitchMore;

  @NonNull
  public final TextView uploadButton;

  @NonNull
  public final TextView viewAllButton;

  /**
   * The argument order must match the call in bind. Several neighbours share a type, such as
   * ivBgNormal and ivBgScroll, so a swap would still compile but bind the wrong views.
   */
  private FragmentChatAnalysisBinding(@NonNull FrameLayout rootView,
      @NonNull NestedScrollView analysisScrollView, @NonNull TextView analyzeButton,
      @NonNull EmptyChatMessageBinding emptyView, @NonNull ImageView ivAddChat,
      @NonNull ImageView ivBgNormal, @NonNull ImageView ivBgScroll,
      @NonNull ImageView ivPageTitle, @NonNull ImageView ivPageTitleRecently,
      @NonNull ImageView ivStar, @NonNull LinearLayout llActionExp,
      @NonNull LinearLayout llPasteMessages, @NonNull LinearLayout lluploadButton,
      @NonNull ImageView myAvatar, @NonNull RecyclerView recentRecyclerView,
      @NonNull TextView tvSwitchMore, @NonNull TextView uploadButton,
      @NonNull TextView viewAllButton) {
    this.rootView = rootView;
    this.analysisScrollView = analysisScrollView;
    this.analyzeButton = analyzeButton;
    this.emptyView = emptyView;
    this.ivAddChat = ivAddChat;
    this.ivBgNormal = ivBgNormal;
    this.ivBgScroll = ivBgScroll;
    this.ivPageTitle = ivPageTitle;
    this.ivPageTitleRecently = ivPageTitleRecently;
    this.ivStar = ivStar;
    this.llActionExp = llActionExp;
    this.llPasteMessages = llPasteMessages;
    this.lluploadButton = lluploadButton;
    this.myAvatar = myAvatar;
    this.recentRecyclerView = recentRecyclerView;
    this.tvSwitchMore = tvSwitchMore;
    this.uploadButton = uploadButton;
    this.viewAllButton = viewAllButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatAnalysisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root rather than parent, which bind needs before casting it to
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_chat_analysis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatAnalysisBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    // The checks run in declaration order, so the reported id is the earliest missing one. If
    // analyzeButton and viewAllButton are both absent, only analyzeButton is named.
    missingId: {
      id = R.id.analysisScrollView;
      NestedScrollView analysisScrollView = ViewBindings.findChildViewById(rootView, id);
      if (analysisScrollView == null) {
        break missingId;
      }

      id = R.id.analyzeButton;
      TextView analyzeButton = ViewBindings.findChildViewById(rootView, id);
      if (analyzeButton == null) {
        break missingId;
      }

      id = R.id.emptyView;
      // Looked up as a plain View, because only its presence is checked here; its real type is
      // cast inside EmptyChatMessageBinding.bind.
      View emptyView = ViewBindings.findChildViewById(rootView, id);
      if (emptyView == null) {
        break missingId;
      }
      // If the included view lacks iv_no_refund, this call throws its own NullPointerException
      // naming iv_no_refund. That exception leaves this method without passing the missingId exit,
      // and the later lookups never run.
      EmptyChatMessageBinding binding_emptyView = EmptyChatMessageBinding.bind(emptyView);

      id = R.id.iv_add_chat;
      ImageView ivAddChat = ViewBindings.findChildViewById(rootView, id);
      if (ivAddChat == null) {
        break missingId;
      }

      id = R.id.iv_bg_normal;
      ImageView ivBgNormal = ViewBindings.findChildViewById(rootView, id);
      if (ivBgNormal == null) {
        break missingId;
      }

      id = R.id.iv_bg_scroll;
      ImageView ivBgScroll = ViewBindings.findChildViewById(rootView, id);
      if (ivBgScroll == null) {
        break missingId;
      }

      id = R.id.iv_page_title;
      ImageView ivPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivPageTitle == null) {
        break missingId;
      }

      id = R.id.iv_page_title_recently;
      ImageView ivPageTitleRecently = ViewBindings.findChildViewById(rootView, id);
      if (ivPageTitleRecently == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.ll_action_exp;
      LinearLayout llActionExp = ViewBindings.findChildViewById(rootView, id);
      if (llActionExp == null) {
        break missingId;
      }

      id = R.id.ll_paste_messages;
      LinearLayout llPasteMessages = ViewBindings.findChildViewById(rootView, id);
      if (llPasteMessages == null) {
        break missingId;
      }

      id = R.id.lluploadButton;
      LinearLayout lluploadButton = ViewBindings.findChildViewById(rootView, id);
      if (lluploadButton == null) {
        break missingId;
      }

      id = R.id.my_avatar;
      ImageView myAvatar = ViewBindings.findChildViewById(rootView, id);
      if (myAvatar == null) {
        break missingId;
      }

      id = R.id.recentRecyclerView;
      // Only the view is found here; no adapter is set, so the caller must attach one before any
      // items appear.
      RecyclerView recentRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recentRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_switch_more;
      TextView tvSwitchMore = ViewBindings.findChildViewById(rootView, id);
      if (tvSwitchMore == null) {
        break missingId;
      }

      id = R.id.uploadButton;
      TextView uploadButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadButton == null) {
        break missingId;
      }

      id = R.id.viewAllButton;
      TextView viewAllButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllButton == null) {
        break missingId;
      }

      // Runs only after all seventeen lookups and the nested bind succeed. The cast then needs the
      // root of the layout to be a FrameLayout, or it throws ClassCastException.
      return new FragmentChatAnalysisBinding((FrameLayout) rootView, analysisScrollView,
          analyzeButton, binding_emptyView, ivAddChat, ivBgNormal, ivBgScroll, ivPageTitle,
          ivPageTitleRecently, ivStar, llActionExp, llPasteMessages, lluploadButton, myAvatar,
          recentRecyclerView, tvSwitchMore, uploadButton, viewAllButton);
    }
    // Reached only through break missingId. The message uses the "package:type/entry" form, e.g.
    // "com.bradevel.garvevex:id/viewAllButton" when that last view is missing.
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
