/*
 * Abstract data-binding holder for the pop_clear layout that exposes its CardView and its clear
 * TextView as final fields. Every static inflate and bind method goes through ViewDataBinding with
 * R.layout.pop_clear, and the library builds the concrete subclass for that layout id;
 * PopClearBindingImpl and PopClearBindingLandImpl both extend this class. The overloads without a
 * component argument pass DataBindingUtil.getDefaultComponent() to the deprecated ones that take
 * it.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class PopClearBinding extends ViewDataBinding {
  @NonNull
  public final CardView card;

  @NonNull
  public final TextView clearTv;

  /**
   * Subclasses pass the views they mapped out of the inflated tree; _localFieldCount is the number
   * of observed fields ViewDataBinding tracks, and both subclasses here pass 0.
   */
  protected PopClearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView card, TextView clearTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.card = card;
    this.clearTv = clearTv;
  }

  @NonNull
  public static PopClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PopClearBinding>inflateInternal(inflater, R.layout.pop_clear, root, attachToRoot, component);
  }

  @NonNull
  public static PopClearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopClearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopClearBinding>inflateInternal(inflater, R.layout.pop_clear, null, false, component);
  }

  public static PopClearBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopClearBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning a binding of this type for a view inflated from
    // pop_clear.
    return (PopClearBinding)bind(component, view, R.layout.pop_clear);
  }
}
