/*
 * Wraps the keyboard theme manager layout in a typed holder for its RelativeLayout root and seven
 * required descendant views. Both inflate overloads build the view tree and pass its root to bind.
 * bind looks up each id in a fixed order and either builds the holder or throws, naming the first
 * id it could not find. The fields are set once in the private constructor, so callers read them
 * right after inflate or bind and never reassign them.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradevel.garvevex.R;

public final class ActivityKeyboardThemeManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final CollapsingToolbarLayout collapseLayout;

  /**
   * Typed as SmartRefreshLayout, so the view under refresh_layout must be of that class; any other
   * class under this id fails the assignment in bind with a ClassCastException rather than a null
   * check.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvList;

  @NonNull
  public final View titleBg;

  @NonNull
  public final Toolbar toolbar;

  private ActivityKeyboardThemeManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarLayout, @NonNull ImageView btnBack,
      @NonNull CollapsingToolbarLayout collapseLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rlvList, @NonNull View titleBg, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.btnBack = btnBack;
    this.collapseLayout = collapseLayout;
    this.refreshLayout = refreshLayout;
    this.rlvList = rlvList;
    this.titleBg = titleBg;
    this.toolbar = toolbar;
  }

  /**
   * Returns the root as a RelativeLayout instead of a plain View, which matches the cast made in
   * bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardThemeManagerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater does not build the root's XML layout parameters for any
    // container, so whoever adds the root to a view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardThemeManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always receives the layout root. The parent only
    // shapes the root's layout parameters, and addView below does the attaching; with
    // attachToParent true and a null parent, that addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_keyboard_theme_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardThemeManagerBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this labeled block past the return, so the code after the
    // block runs only when a view is missing.
    missingId: {
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.collapseLayout;
      CollapsingToolbarLayout collapseLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapseLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      id = R.id.title_bg;
      View titleBg = ViewBindings.findChildViewById(rootView, id);
      if (titleBg == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; the cast throws ClassCastException if the
      // inflated root is not a RelativeLayout.
      return new ActivityKeyboardThemeManagerBinding((RelativeLayout) rootView, appbarLayout,
          btnBack, collapseLayout, refreshLayout, rlvList, titleBg, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order is reported. For example, if both btn_back and
    // toolbar are absent, the message names btn_back, because the toolbar lookup never runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
