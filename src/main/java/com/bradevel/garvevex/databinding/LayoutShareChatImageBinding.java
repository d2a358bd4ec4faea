/*
 * View-binding holder for the layout_share_chat_image layout: it inflates the layout, then finds
 * six required children by id under a ConstraintLayout root and keeps them in final fields.
 * inflate never lets the inflater attach the view; it adds the view itself, so bind always
 * receives the layout's own root rather than the parent. bind looks the children up in a fixed
 * order and stops at the first missing one, throwing with that id's resource name. The binding
 * holds nothing beyond these references.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class LayoutShareChatImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout llCard;

  @NonNull
  public final ImageView moreButton;

  @NonNull
  public final LinearLayout shareImageMessageContainer;

  @NonNull
  public final TextView shareImageTime;

  @NonNull
  public final TextView shareImageUserName;

  private LayoutShareChatImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backButton, @NonNull LinearLayout llCard, @NonNull ImageView moreButton,
      @NonNull LinearLayout shareImageMessageContainer, @NonNull TextView shareImageTime,
      @NonNull TextView shareImageUserName) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.llCard = llCard;
    this.moreButton = moreButton;
    this.shareImageMessageContainer = shareImageMessageContainer;
    this.shareImageTime = shareImageTime;
    this.shareImageUserName = shareImageUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutShareChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutShareChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then calling addView keeps the returned view as the layout's top
    // view, which bind casts to ConstraintLayout; a non-null parent still supplies layout params.
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_share_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutShareChatImageBinding bind(@NonNull View rootView) {
    // id always holds the id of the last lookup, so after a break it names the view that was not
    // found.
    int id;
    // Any break leaves the labelled block and falls through to the throw, while reaching the
    // return means all six lookups succeeded. For example, if ll_card is absent, id is
    // R.id.ll_card when the break runs, and moreButton and the later ids are never checked.
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.ll_card;
      LinearLayout llCard = ViewBindings.findChildViewById(rootView, id);
      if (llCard == null) {
        break missingId;
      }

      id = R.id.moreButton;
      ImageView moreButton = ViewBindings.findChildViewById(rootView, id);
      if (moreButton == null) {
        break missingId;
      }

      id = R.id.shareImageMessageContainer;
      LinearLayout shareImageMessageContainer = ViewBindings.findChildViewById(rootView, id);
      if (shareImageMessageContainer == null) {
        break missingId;
      }

      id = R.id.shareImageTime;
      TextView shareImageTime = ViewBindings.findChildViewById(rootView, id);
      if (shareImageTime == null) {
        break missingId;
      }

      id = R.id.shareImageUserName;
      TextView shareImageUserName = ViewBindings.findChildViewById(rootView, id);
      if (shareImageUserName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new LayoutShareChatImageBinding((ConstraintLayout) rootView, backButton, llCard,
          moreButton, shareImageMessageContainer, shareImageTime, shareImageUserName);
    }
    // Turns the numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
