/*
 * Declares the binding for the ime_symbol_bar layout, exposing its recycler view, close image and
 * line image as final fields that are set once through the protected constructor. The static
 * inflate and bind overloads that take no component delegate to the ones that do, passing
 * DataBindingUtil's default component. Those call into ViewDataBinding with
 * R.layout.ime_symbol_bar.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

public abstract class ImeSymbolBarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView candidateRecyclerView;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final ImageView line;

  /**
   * The concrete subclass passes 0 for _localFieldCount, because this layout observes nothing.
   */
  protected ImeSymbolBarBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView candidateRecyclerView, ImageView closeIv, ImageView line) {
    super(_bindingComponent, _root, _localFieldCount);
    this.candidateRecyclerView = candidateRecyclerView;
    this.closeIv = closeIv;
    this.line = line;
  }

  @NonNull
  public static ImeSymbolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSymbolBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only provides
    // layout parameters.
    return ViewDataBinding.<ImeSymbolBarBinding>inflateInternal(inflater, R.layout.ime_symbol_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ImeSymbolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSymbolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view comes back detached, with no parent layout parameters
    // applied.
    return ViewDataBinding.<ImeSymbolBarBinding>inflateInternal(inflater, R.layout.ime_symbol_bar, null, false, component);
  }

  public static ImeSymbolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeSymbolBarBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.ime_symbol_bar tells the base bind which binding class to build for the view.
    return (ImeSymbolBarBinding)bind(component, view, R.layout.ime_symbol_bar);
  }
}
