/*
 * Binds the tone grid item layout with view binding rather than data binding, so it keeps no
 * rebind state. inflate always inflates item_float_tone_grid without attaching, adds the view to
 * parent when attachToParent is true, and then calls bind. bind looks up each required child by id
 * inside a labelled block. If any lookup returns null, bind breaks out of the block and throws
 * with that id's resource name. If every lookup succeeds, bind builds the object with all seven
 * views.
 */
package com.garvevex.ime.databinding;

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

import com.garvevex.ime.R;
import com.ruffian.library.widget.RRelativeLayout;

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

  @NonNull
  public final RRelativeLayout root;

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
    // Passes no parent and false, so the returned root has no parent layout parameters and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFloatToneGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here makes the inflater return the new layout's root rather than the parent.
    // Attaching is then done by hand two lines down.
    View root = inflater.inflate(R.layout.item_float_tone_grid, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFloatToneGridBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so when a lookup fails, id still holds the identifier that
    // was not found. For example, if layout_content is absent, the break happens with id equal to
    // R.id.layout_content.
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

      id = R.id.root;
      RRelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      // The root is not searched for but cast directly. A layout whose root is not a
      // RelativeLayout fails here with a ClassCastException rather than the missing-view error.
      RelativeLayout rootLayout = (RelativeLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemFloatToneGridBinding((RelativeLayout) rootView, aiTips, ivAdd, layoutContent,
          progress, root, rootLayout, tvTitle);
    }
    // Only reached through a break. The resource name of the last id tried becomes part of the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
