/*
 * Handle for the ime_container_number layout, which exposes no child views, so callers use it for
 * its root and for the inflate and bind entry points. Each overload ends in inflateInternal or
 * ViewDataBinding.bind with R.layout.ime_container_number, and the concrete binding fills in the
 * rest.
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

/**
 * No fields, since the layout marks no views with ids and includes nothing.
 */
public abstract class ImeContainerNumberBinding extends ViewDataBinding {
  /**
   * Passes the observed-field count straight to ViewDataBinding.
   */
  protected ImeContainerNumberBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The parent supplies layout parameters; attachToRoot decides whether the tree is added to it.
   */
  @NonNull
  public static ImeContainerNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeContainerNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate form with a parent ends here.
    return ViewDataBinding.<ImeContainerNumberBinding>inflateInternal(inflater, R.layout.ime_container_number, root, attachToRoot, component);
  }

  @NonNull
  public static ImeContainerNumberBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeContainerNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root is not attached.
    return ViewDataBinding.<ImeContainerNumberBinding>inflateInternal(inflater, R.layout.ime_container_number, null, false, component);
  }

  public static ImeContainerNumberBinding bind(@NonNull View view) {
    // For a view already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeContainerNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the matching concrete binding.
    return (ImeContainerNumberBinding)bind(component, view, R.layout.ime_container_number);
  }
}
