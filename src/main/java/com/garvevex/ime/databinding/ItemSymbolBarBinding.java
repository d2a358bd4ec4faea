/*
 * Abstract holder for a layout with two TextViews, candidateTv and halfFlagTv, offering static
 * inflate and bind entry points that all resolve to the item_symbol_bar layout. The non-deprecated
 * overloads pass DataBindingUtil's default component to their deprecated counterparts. Those
 * counterparts call ViewDataBinding's inflateInternal or bind to build the concrete binding.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ItemSymbolBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView candidateTv;

  @NonNull
  public final TextView halfFlagTv;

  protected ItemSymbolBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView candidateTv, TextView halfFlagTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.candidateTv = candidateTv;
    this.halfFlagTv = halfFlagTv;
  }

  @NonNull
  public static ItemSymbolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSymbolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSymbolBarBinding>inflateInternal(inflater, R.layout.item_symbol_bar, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so the returned root gets no layout params from a container and is
   * not attached anywhere.
   */
  @NonNull
  public static ItemSymbolBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSymbolBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSymbolBarBinding>inflateInternal(inflater, R.layout.item_symbol_bar, null, false, component);
  }

  @NonNull
  public static ItemSymbolBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The result of ViewDataBinding.bind is cast to this type, so the view must come from
   * item_symbol_bar.
   */
  @NonNull
  @Deprecated
  public static ItemSymbolBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSymbolBarBinding)bind(component, view, R.layout.item_symbol_bar);
  }
}
