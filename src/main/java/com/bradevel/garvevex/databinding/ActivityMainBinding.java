/*
 * Holds typed references to the views of activity_main so callers need no ID lookups. Both inflate
 * overloads build the view tree and hand its root to bind. bind finds each required view under
 * that root in a fixed order and passes them all to the private constructor. getRoot returns the
 * same root, so a layout missing any required view fails inside bind rather than at first use.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;
import com.google.android.material.tabs.TabLayout;

/**
 * View binding for activity_main, whose root is a RelativeLayout.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView analysisTab;

  @NonNull
  public final View bgView;

  @NonNull
  public final View bgViewNewYear;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView homeTab;

  @NonNull
  public final ImageView keyboardTab;

  @NonNull
  public final ImageView roleTab;

  @NonNull
  public final RelativeLayout tabContainer;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Private so that instances come only from bind, after every view has been found non-null.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull ImageView analysisTab, @NonNull View bgView, @NonNull View bgViewNewYear, @NonNull FrameLayout container, @NonNull ImageView homeTab, @NonNull ImageView keyboardTab, @NonNull ImageView roleTab, @NonNull RelativeLayout tabContainer, @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.analysisTab = analysisTab;
    this.bgView = bgView;
    this.bgViewNewYear = bgViewNewYear;
    this.container = container;
    this.homeTab = homeTab;
    this.keyboardTab = keyboardTab;
    this.roleTab = roleTab;
    this.tabContainer = tabContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because the root is added to it directly.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params suit it. Attaching is left to addView
    // because inflate with attachToRoot true would return the parent, not the layout root that
    // bind needs.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups stop at the first view that is absent, so only one missing view is reported even when
   * several are gone. For example, with only tabLayout absent, id is left as R.id.tabLayout and
   * the message ends with that ID's full resource name.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.analysisTab;
      ImageView analysisTab = ViewBindings.findChildViewById(rootView, id);
      if (analysisTab == null) {
        break missingId;
      }

      id = R.id.bgView;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bgViewNewYear;
      View bgViewNewYear = ViewBindings.findChildViewById(rootView, id);
      if (bgViewNewYear == null) {
        break missingId;
      }

      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.homeTab;
      ImageView homeTab = ViewBindings.findChildViewById(rootView, id);
      if (homeTab == null) {
        break missingId;
      }

      id = R.id.keyboardTab;
      ImageView keyboardTab = ViewBindings.findChildViewById(rootView, id);
      if (keyboardTab == null) {
        break missingId;
      }

      id = R.id.roleTab;
      ImageView roleTab = ViewBindings.findChildViewById(rootView, id);
      if (roleTab == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      RelativeLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here even when every child was found.
      return new ActivityMainBinding((RelativeLayout) rootView, analysisTab, bgView, bgViewNewYear, container, homeTab, keyboardTab, roleTab, tabContainer, tabLayout);
    }
    // This is reached only through a break, so id holds the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
