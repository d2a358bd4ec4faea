/*
 * Declares the fields of the ime_key_26 layout: a KeyHitAreaConstraintLayout root holding four row
 * LinearLayouts. It also offers static factories that either inflate that layout or attach to an
 * existing view of it. Every inflate overload ends in ViewDataBinding.inflateInternal with
 * R.layout.ime_key_26, and both bind overloads resolve the same layout id. The concrete subclass
 * that fills these fields is therefore chosen by the data binding library.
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
import com.garvevex.ime.view.KeyHitAreaConstraintLayout;

public abstract class ImeKey26Binding extends ViewDataBinding {
  @NonNull
  public final KeyHitAreaConstraintLayout rootLayout;

  @NonNull
  public final LinearLayout row1Layout;

  @NonNull
  public final LinearLayout row2Layout;

  @NonNull
  public final LinearLayout row3Layout;

  @NonNull
  public final LinearLayout row4Layout;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks. The five
   * views are stored exactly as the subclass resolved them.
   */
  protected ImeKey26Binding(Object _bindingComponent, View _root, int _localFieldCount,
      KeyHitAreaConstraintLayout rootLayout, LinearLayout row1Layout, LinearLayout row2Layout,
      LinearLayout row3Layout, LinearLayout row4Layout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.row1Layout = row1Layout;
    this.row2Layout = row2Layout;
    this.row3Layout = row3Layout;
    this.row4Layout = row4Layout;
  }

  @NonNull
  public static ImeKey26Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Overloads without a component fall back to DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeKey26Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeKey26Binding>inflateInternal(inflater, R.layout.ime_key_26, root, attachToRoot, component);
  }

  @NonNull
  public static ImeKey26Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeKey26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a container.
    return ViewDataBinding.<ImeKey26Binding>inflateInternal(inflater, R.layout.ime_key_26, null, false, component);
  }

  public static ImeKey26Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeKey26Binding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding around a view already inflated from ime_key_26 rather than inflating a new
    // one.
    return (ImeKey26Binding)bind(component, view, R.layout.ime_key_26);
  }
}
