/*
 * View-binding holder for item_chat_analysis_photo, whose root is a FrameLayout. It exposes an
 * RImageView ivMask, a TextView orderText and an ImageView photoView. inflate inflates detached
 * and attaches on request before calling bind. bind finds the three ids in order and throws
 * NullPointerException naming the first absent one.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.bradevel.garvevex.R;

public final class ItemChatAnalysisPhotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Bound from the id R.id.iv_mask, so the field and the layout id are spelled differently.
   */
  @NonNull
  public final RImageView ivMask;

  @NonNull
  public final TextView orderText;

  @NonNull
  public final ImageView photoView;

  private ItemChatAnalysisPhotoBinding(@NonNull FrameLayout rootView, @NonNull RImageView ivMask,
      @NonNull TextView orderText, @NonNull ImageView photoView) {
    this.rootView = rootView;
    this.ivMask = ivMask;
    this.orderText = orderText;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the FrameLayout type, so callers get the root without a cast.
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the root comes back itself. Adding it to parent happens
    // only below.
    View root = inflater.inflate(R.layout.item_chat_analysis_photo, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisPhotoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Checked first, so when ivMask and orderText are both absent, only iv_mask is named.
      id = R.id.iv_mask;
      RImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.orderText;
      TextView orderText = ViewBindings.findChildViewById(rootView, id);
      if (orderText == null) {
        break missingId;
      }

      id = R.id.photoView;
      ImageView photoView = ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // The FrameLayout cast means a root of another type fails here, even if all three children
      // are present.
      return new ItemChatAnalysisPhotoBinding((FrameLayout) rootView, ivMask, orderText, photoView);
    }
    // For example, if ivMask was found but orderText was not, id is R.id.orderText and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
