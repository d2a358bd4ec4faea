/*
 * Exposes the ime_number_26 layout's root LinearLayout and its four row LinearLayouts as typed
 * final fields. Static factories either inflate R.layout.ime_number_26 or wrap a view that was
 * already inflated from it. The overloads that take no component forward to their deprecated
 * twins, passing DataBindingUtil.getDefaultComponent(). As a result, every inflate call reaches
 * ViewDataBinding.inflateInternal with the same layout id, and every bind call reaches the base
 * bind.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ImeNumber26Binding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final LinearLayout row4Layout;

  /**
   * Each field is set exactly once, from views the subclass has already located, and is final.
   * Holders such as keyboard code can therefore cache a row reference for the binding's whole
   * lifetime.
   */
  protected ImeNumber26Binding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout rootLayout, LinearLayout row1Layout, LinearLayout row2Layout, LinearLayout row3Layout, LinearLayout row4Layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
  }

  @NonNull
  public static ImeNumber26Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so that callers need not pass one. The root and attachToRoot
    // arguments are handed through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeNumber26Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeNumber26Binding>inflateInternal(inflater, R.layout.ime_number_26, root, attachToRoot, component);
  }

  @NonNull
  public static ImeNumber26Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeNumber26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the returned binding's root is detached.
    // The caller must add it to a container itself.
    return ViewDataBinding.<ImeNumber26Binding>inflateInternal(inflater, R.layout.ime_number_26, null, false, component);
  }

  public static ImeNumber26Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeNumber26Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which layout the view came from. The cast then narrows the
    // general ViewDataBinding result to this type.
    return (ImeNumber26Binding)bind(component, view, R.layout.ime_number_26);
  }
}
