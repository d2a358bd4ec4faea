/*
 * Wraps the VIP theme package layout, a LinearLayout root with one required FrameLayout under
 * layout_web, in a typed holder. With a single required view, bind checks it and throws at once
 * instead of using a labeled block.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityKeyboardVipThemePackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout layoutWeb;

  private ActivityKeyboardVipThemePackageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout layoutWeb) {
    this.rootView = rootView;
    this.layoutWeb = layoutWeb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardVipThemePackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardVipThemePackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so bind gets the layout root; the parent only supplies
    // layout parameters and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_keyboard_vip_theme_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardVipThemePackageBinding bind(@NonNull View rootView) {
    int id = R.id.layout_web;
    FrameLayout layoutWeb = ViewBindings.findChildViewById(rootView, id);
    if (layoutWeb == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast assumes the layout root is a LinearLayout; any other root class throws
    // ClassCastException here, after the layout_web check has passed.
    return new ActivityKeyboardVipThemePackageBinding((LinearLayout) rootView, layoutWeb);
  }
}
