/*
 * Binds the item_float_tone_grid layout and exposes its RelativeLayout root plus six views:
 * TextViews aiTips and tvTitle, ImageViews ivAdd and progress, LinearLayout layoutContent, and an
 * RRelativeLayout found under the ID root. inflate creates the tree and calls bind, which resolves
 * each child by ID. rootLayout is the root view itself, not a child. The binding is constructed
 * only after all lookups succeed.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class ItemFloatToneGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView aiTips;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView progress;

  /**
   * This is the child whose ID is root, not the binding's root view returned by getRoot.
   */
  @NonNull
  public final RRelativeLayout root;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView tvTitle;

  private ItemFloatToneGridBinding(@NonNull RelativeLayout rootView, @NonNull TextView aiTips,
      @NonNull ImageView ivAdd, @NonNull LinearLayout layoutContent, @NonNull ImageView progress,
      @NonNull RRelativeLayout root, @NonNull RelativeLayout rootLayout,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.aiTips = aiTips;
    this.ivAdd = ivAdd;
    this.layoutContent = layoutContent;
    this.progress = progress;
    this.root = root;
    this.rootLayout = rootLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFloatToneGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatToneGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The local named root here is the whole inflated tree and is unrelated to the field root.
    View root = inflater.inflate(R.layout.item_float_tone_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatToneGridBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aiTips;
      TextView aiTips = ViewBindings.findChildViewById(rootView, id);
      if (aiTips == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.progress;
      ImageView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root view itself cannot satisfy
      // this lookup even if it carries the ID root.
      id = R.id.root;
      RRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // rootLayout gets no lookup or null check: it is the root cast directly. id is left
      // unchanged here, so rootLayout can never be reported missing.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView and rootLayout are passed as the same view.
      return new ItemFloatToneGridBinding((RelativeLayout) rootView, aiTips, ivAdd, layoutContent,
          progress, root, rootLayout, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
