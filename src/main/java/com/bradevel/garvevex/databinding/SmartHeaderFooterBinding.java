/*
 * Abstract data-binding holder for the smart_header_footer layout, exposing a loadingIv ImageView
 * and a noMoreDataTipsTv TextView as final fields. Every inflate and bind overload reaches
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout id, and those calls
 * return the concrete binding. The overloads without a component pass DataBindingUtil's default
 * one. The root view is not exposed as a field here; the concrete subclass keeps it.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;

public abstract class SmartHeaderFooterBinding extends ViewDataBinding {
  @NonNull
  public final ImageView loadingIv;

  @NonNull
  public final TextView noMoreDataTipsTv;

  /**
   * Receives views that were already located; _localFieldCount is passed to ViewDataBinding to
   * size its tracking of observed fields.
   */
  protected SmartHeaderFooterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView loadingIv, TextView noMoreDataTipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingIv = loadingIv;
    this.noMoreDataTipsTv = noMoreDataTipsTv;
  }

  @NonNull
  public static SmartHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SmartHeaderFooterBinding>inflateInternal(inflater, R.layout.smart_header_footer, root, attachToRoot, component);
  }

  @NonNull
  public static SmartHeaderFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SmartHeaderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SmartHeaderFooterBinding>inflateInternal(inflater, R.layout.smart_header_footer, null, false, component);
  }

  /**
   * Binds an already-inflated smart_header_footer view; the cast in the two-argument form assumes
   * the view comes from that layout.
   */
  public static SmartHeaderFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SmartHeaderFooterBinding bind(@NonNull View view, @Nullable Object component) {
    return (SmartHeaderFooterBinding)bind(component, view, R.layout.smart_header_footer);
  }
}
