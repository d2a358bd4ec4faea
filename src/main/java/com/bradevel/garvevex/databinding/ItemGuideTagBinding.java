/*
 * Binds the item_guide_tag layout: a LinearLayout root with an ImageView ivHot, an RLinearLayout
 * layoutLabel, a RelativeLayout layoutTitle and two RTextViews, tvEmoji and tvLabel. The inflate
 * overloads build the tree and defer to bind, which resolves each child by ID. Any missing child
 * aborts with an exception naming it, so a returned binding has every field set.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemGuideTagBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivHot;

  @NonNull
  public final RLinearLayout layoutLabel;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RTextView tvEmoji;

  @NonNull
  public final RTextView tvLabel;

  private ItemGuideTagBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivHot,
      @NonNull RLinearLayout layoutLabel, @NonNull RelativeLayout layoutTitle,
      @NonNull RTextView tvEmoji, @NonNull RTextView tvLabel) {
    this.rootView = rootView;
    this.ivHot = ivHot;
    this.layoutLabel = layoutLabel;
    this.layoutTitle = layoutTitle;
    this.tvEmoji = tvEmoji;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuideTagBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as passing a null parent and false; the root then carries no layout
    // parameters from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuideTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters here. It receives the root
    // through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_guide_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuideTagBinding bind(@NonNull View rootView) {
    int id;
    // The lookups follow field order, so when several children are absent the exception names the
    // first one; for example, layout_label is reported before tv_label.
    missingId: {
      id = R.id.iv_hot;
      ImageView ivHot = ViewBindings.findChildViewById(rootView, id);
      if (ivHot == null) {
        break missingId;
      }

      id = R.id.layout_label;
      RLinearLayout layoutLabel = ViewBindings.findChildViewById(rootView, id);
      if (layoutLabel == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      RTextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_label;
      RTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout without a check, so any other root type fails here with
      // ClassCastException.
      return new ItemGuideTagBinding((LinearLayout) rootView, ivHot, layoutLabel, layoutTitle,
          tvEmoji, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
