/*
 * Abstract data-binding holder for the layout_guide_home_mine_icon layout, exposing its root
 * ConstraintLayout and three ImageViews as final fields that are set once in the constructor.
 * Every inflate and bind factory ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with this layout id, and those calls return the concrete binding for the layout. The shorter
 * overloads only add DataBindingUtil's default component. Callers then read the views straight
 * from the fields instead of looking them up.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;

public abstract class LayoutGuideHomeMineIconBinding extends ViewDataBinding {
  @NonNull
  public final ImageView finger;

  @NonNull
  public final ImageView iconMine;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView tipsIv;

  /**
   * Subclasses pass views already found in the inflated tree. _localFieldCount goes to
   * ViewDataBinding, which sizes its tracking of observed fields from it.
   */
  protected LayoutGuideHomeMineIconBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView finger, ImageView iconMine, ConstraintLayout rootLayout, ImageView tipsIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.finger = finger;
    this.iconMine = iconMine;
    this.rootLayout = rootLayout;
    this.tipsIv = tipsIv;
  }

  @NonNull
  public static LayoutGuideHomeMineIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, so with attachToRoot true the inflated tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGuideHomeMineIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutGuideHomeMineIconBinding>inflateInternal(inflater, R.layout.layout_guide_home_mine_icon, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutGuideHomeMineIconBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the returned root stays detached until the
    // caller adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LayoutGuideHomeMineIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutGuideHomeMineIconBinding>inflateInternal(inflater, R.layout.layout_guide_home_mine_icon, null, false, component);
  }

  /**
   * Wraps a view that is already inflated; the cast in the two-argument form assumes the view came
   * from layout_guide_home_mine_icon.
   */
  public static LayoutGuideHomeMineIconBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutGuideHomeMineIconBinding bind(@NonNull View view, @Nullable Object component) {
    return (LayoutGuideHomeMineIconBinding)bind(component, view, R.layout.layout_guide_home_mine_icon);
  }
}
