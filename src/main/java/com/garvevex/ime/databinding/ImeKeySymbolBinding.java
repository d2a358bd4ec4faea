/*
 * Gives typed access to the views of the ime_key_symbol layout: three included key bindings, a tab
 * strip and a pager. It also offers static entry points that either inflate that layout or attach
 * to a view that is already inflated. Concrete subclasses map the view tree and hand each view to
 * the protected constructor, so every field is set once. Each overload that takes no component
 * passes the default component from DataBindingUtil to the overload that does.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garvevex.ime.R;

public abstract class ImeKeySymbolBinding extends ViewDataBinding {
  @NonNull
  public final ItemKey26Binding itemBackLayout;

  @NonNull
  public final ItemKey26Binding itemDelLayout;

  @NonNull
  public final ItemKey26Binding itemNumberLayout;

  @NonNull
  public final TabLayout symbolTabLayout;

  @NonNull
  public final ViewPager2 symbolViewPager;

  /**
   * _localFieldCount goes to ViewDataBinding, which sizes its table of observed fields from it;
   * both subclasses shown pass 3, one for each included key binding.
   */
  protected ImeKeySymbolBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemKey26Binding itemBackLayout, ItemKey26Binding itemDelLayout,
      ItemKey26Binding itemNumberLayout, TabLayout symbolTabLayout, ViewPager2 symbolViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemBackLayout = itemBackLayout;
    this.itemDelLayout = itemDelLayout;
    this.itemNumberLayout = itemNumberLayout;
    this.symbolTabLayout = symbolTabLayout;
    this.symbolViewPager = symbolViewPager;
  }

  @NonNull
  public static ImeKeySymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters and the caller must add the view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  @NonNull
  public static ImeKeySymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeKeySymbolBinding>inflateInternal(inflater, R.layout.ime_key_symbol, root, attachToRoot, component);
  }

  @NonNull
  public static ImeKeySymbolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  @NonNull
  public static ImeKeySymbolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned root is in no container until
    // the caller adds it.
    return ViewDataBinding.<ImeKeySymbolBinding>inflateInternal(inflater, R.layout.ime_key_symbol, null, false, component);
  }

  public static ImeKeySymbolBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  public static ImeKeySymbolBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds to an existing view tree instead of inflating one, so view should be the root of an
    // ime_key_symbol layout.
    return (ImeKeySymbolBinding)bind(component, view, R.layout.ime_key_symbol);
  }
}
