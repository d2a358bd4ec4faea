/*
 * Abstract data-binding holder for the popup_key_9 layout whose single field is a RecyclerView.
 * All static inflate and bind methods hand R.layout.popup_key_9 to ViewDataBinding, and the
 * library builds the concrete binding, PopupKey9BindingImpl being the one in this package. The
 * overloads without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated
 * overloads that take one.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

public abstract class PopupKey9Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * The subclass passes the mapped RecyclerView and a local field count of 0, since it observes
   * nothing.
   */
  protected PopupKey9Binding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static PopupKey9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupKey9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopupKey9Binding>inflateInternal(inflater, R.layout.popup_key_9, root, attachToRoot, component);
  }

  @NonNull
  public static PopupKey9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupKey9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false mean the inflated view is returned unattached.
    return ViewDataBinding.<PopupKey9Binding>inflateInternal(inflater, R.layout.popup_key_9, null, false, component);
  }

  public static PopupKey9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupKey9Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from popup_key_9, so the library yields this type.
    return (PopupKey9Binding)bind(component, view, R.layout.popup_key_9);
  }
}
