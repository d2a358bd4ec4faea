/*
 * Gives typed access to the views of the item_keyboard_theme_list_item layout. The inflate
 * overloads build the tree and pass it to bind. bind looks up six children by ID in a fixed order,
 * throws naming the first absent one, and otherwise builds the binding through the private
 * constructor. The top view is a plain RelativeLayout returned by getRoot, separate from the
 * rootLayout child.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class ItemKeyboardThemeListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RFrameLayout borderLayout;

  @NonNull
  public final RImageView ivCover;

  @NonNull
  public final FrameLayout layoutEnable;

  @NonNull
  public final ProgressBar progress;

  /**
   * Found by ID among rootView's children, so it is a different view from the RelativeLayout
   * returned by getRoot.
   */
  @NonNull
  public final RRelativeLayout rootLayout;

  @NonNull
  public final TextView tvName;

  private ItemKeyboardThemeListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RFrameLayout borderLayout, @NonNull RImageView ivCover,
      @NonNull FrameLayout layoutEnable, @NonNull ProgressBar progress,
      @NonNull RRelativeLayout rootLayout, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.borderLayout = borderLayout;
    this.ivCover = ivCover;
    this.layoutEnable = layoutEnable;
    this.progress = progress;
    this.rootLayout = rootLayout;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardThemeListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardThemeListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false during inflation and done by addView below, so a non-null parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_keyboard_theme_list_item, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardThemeListItemBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each step sets id before the null check, so a break reports the first missing view in this
    // order. Example: if border_layout and iv_cover exist but layout_enable does not, id equals
    // R.id.layout_enable at the break.
    missingId: {
      id = R.id.border_layout;
      RFrameLayout borderLayout = ViewBindings.findChildViewById(rootView, id);
      if (borderLayout == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      RImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_enable;
      FrameLayout layoutEnable = ViewBindings.findChildViewById(rootView, id);
      if (layoutEnable == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.root_layout;
      RRelativeLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed. The cast throws ClassCastException if the
      // layout's top element is not a RelativeLayout.
      return new ItemKeyboardThemeListItemBinding((RelativeLayout) rootView, borderLayout, ivCover,
          layoutEnable, progress, rootLayout, tvName);
    }
    // The message ends with the package-qualified name of whichever ID id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
