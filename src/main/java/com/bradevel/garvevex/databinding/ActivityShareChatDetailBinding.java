/*
 * Binds the ten required views of the activity_share_chat_detail layout, rooted in a
 * ConstraintLayout, to final fields. Both inflate overloads produce the tree and defer to bind.
 * bind looks up every id in declaration order and builds the binding only if none is missing;
 * otherwise it throws a NullPointerException naming the first absent id.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityShareChatDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final TextView chatTimeText;

  @NonNull
  public final TextView chatUserNameText;

  @NonNull
  public final RecyclerView messageRecyclerView;

  /**
   * Typed as NestedScrollView, so the view under previewContent must be one, or bind throws
   * ClassCastException at that lookup.
   */
  @NonNull
  public final NestedScrollView previewContent;

  @NonNull
  public final LinearLayout shareActions;

  @NonNull
  public final LinearLayout tabContainer;

  @NonNull
  public final LinearLayout timelineButton;

  @NonNull
  public final LinearLayout toolbar;

  @NonNull
  public final LinearLayout wechatButton;

  private ActivityShareChatDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull TextView chatTimeText,
      @NonNull TextView chatUserNameText, @NonNull RecyclerView messageRecyclerView,
      @NonNull NestedScrollView previewContent, @NonNull LinearLayout shareActions,
      @NonNull LinearLayout tabContainer, @NonNull LinearLayout timelineButton,
      @NonNull LinearLayout toolbar, @NonNull LinearLayout wechatButton) {
    // bind has already rejected null for each of these, so the @NonNull fields hold.
    this.rootView = rootView;
    this.backButton = backButton;
    this.chatTimeText = chatTimeText;
    this.chatUserNameText = chatUserNameText;
    this.messageRecyclerView = messageRecyclerView;
    this.previewContent = previewContent;
    this.shareActions = shareActions;
    this.tabContainer = tabContainer;
    this.timelineButton = timelineButton;
    this.toolbar = toolbar;
    this.wechatButton = wechatButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout instance on every call.
    return rootView;
  }

  @NonNull
  public static ActivityShareChatDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShareChatDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only supplies layout params, and
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.activity_share_chat_detail, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShareChatDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Ten lookups run in this order; with previewContent and toolbar both absent, the message
    // names previewContent, the fifth.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chatTimeText;
      TextView chatTimeText = ViewBindings.findChildViewById(rootView, id);
      if (chatTimeText == null) {
        break missingId;
      }

      id = R.id.chatUserNameText;
      TextView chatUserNameText = ViewBindings.findChildViewById(rootView, id);
      if (chatUserNameText == null) {
        break missingId;
      }

      id = R.id.messageRecyclerView;
      // Must be a RecyclerView under messageRecyclerView, or the assignment throws
      // ClassCastException instead of the missing-id error.
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.previewContent;
      NestedScrollView previewContent = ViewBindings.findChildViewById(rootView, id);
      if (previewContent == null) {
        break missingId;
      }

      id = R.id.shareActions;
      LinearLayout shareActions = ViewBindings.findChildViewById(rootView, id);
      if (shareActions == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      LinearLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.timelineButton;
      LinearLayout timelineButton = ViewBindings.findChildViewById(rootView, id);
      if (timelineButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.wechatButton;
      LinearLayout wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only after all ten views are found, so a different root
      // type fails here.
      return new ActivityShareChatDetailBinding((ConstraintLayout) rootView, backButton,
          chatTimeText, chatUserNameText, messageRecyclerView, previewContent, shareActions,
          tabContainer, timelineButton, toolbar, wechatButton);
    }
    // Turns the numeric id into its full resource name, for example
    // "com.bradevel.garvevex:id/backButton", for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned; any missing id ends the call here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
