/*
 * Wraps the number-only layout, exposing its single RecyclerView as a final field. Static inflate
 * and bind factories are tied to R.layout.ime_number_only. Overloads without a component forward
 * to the deprecated ones using DataBindingUtil.getDefaultComponent(), which then hand off to
 * ViewDataBinding.inflateInternal or the base bind.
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

public abstract class ImeNumberOnlyBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView numberRecyclerView;

  /**
   * _localFieldCount is forwarded unchanged to the base class. The subclass passes the number of
   * observed local fields it tracks, which is 0 here.
   */
  protected ImeNumberOnlyBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView numberRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.numberRecyclerView = numberRecyclerView;
  }

  @NonNull
  public static ImeNumberOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeNumberOnlyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeNumberOnlyBinding>inflateInternal(inflater, R.layout.ime_number_only, root, attachToRoot, component);
  }

  @NonNull
  public static ImeNumberOnlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeNumberOnlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller is responsible for attaching
    // the returned root view.
    return ViewDataBinding.<ImeNumberOnlyBinding>inflateInternal(inflater, R.layout.ime_number_only, null, false, component);
  }

  public static ImeNumberOnlyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeNumberOnlyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind build the right binding for the given view. The cast
    // narrows that result to this type.
    return (ImeNumberOnlyBinding)bind(component, view, R.layout.ime_number_only);
  }
}
