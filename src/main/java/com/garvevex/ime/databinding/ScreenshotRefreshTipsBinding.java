/*
 * Declares the binding type for screenshot_refresh_tips along with its static factories. The
 * layout maps no ids, so the type holds no view fields. The overloads without a component use
 * DataBindingUtil's default. Every path names R.layout.screenshot_refresh_tips, either for
 * inflateInternal or for the base bind helper that wraps an existing view.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ScreenshotRefreshTipsBinding extends ViewDataBinding {
  /**
   * Passes only the field count on. No view fields exist because the layout maps no ids, so
   * getRoot() is the way into the layout.
   */
  protected ScreenshotRefreshTipsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ScreenshotRefreshTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenshotRefreshTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ScreenshotRefreshTipsBinding>inflateInternal(inflater, R.layout.screenshot_refresh_tips, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent and returns the binding, leaving it to the caller to attach its
   * root.
   */
  @NonNull
  public static ScreenshotRefreshTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ScreenshotRefreshTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ScreenshotRefreshTipsBinding>inflateInternal(inflater, R.layout.screenshot_refresh_tips, null, false, component);
  }

  public static ScreenshotRefreshTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes an explicit component, and the cast assumes the binding built for this layout id is of
   * this type.
   */
  @Deprecated
  public static ScreenshotRefreshTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ScreenshotRefreshTipsBinding)bind(component, view, R.layout.screenshot_refresh_tips);
  }
}
