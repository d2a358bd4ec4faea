/*
 * Declares the typed binding for item_popup_key_9, which exposes one TextView, along with the
 * static factories that produce it. Every inflate overload ends in inflateInternal with this
 * layout's resource id, and the shorter ones supply DataBindingUtil's default component. bind
 * works the same way on a view that was already inflated.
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

public abstract class ItemPopupKey9Binding extends ViewDataBinding {
  @NonNull
  public final TextView valueTv;

  protected ItemPopupKey9Binding(Object _bindingComponent, View _root, int _localFieldCount, TextView valueTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.valueTv = valueTv;
  }

  /**
   * The parent supplies layout params for the new view, but the view becomes its child only when
   * attachToRoot is true.
   */
  @NonNull
  public static ItemPopupKey9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopupKey9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemPopupKey9Binding>inflateInternal(inflater, R.layout.item_popup_key_9, root, attachToRoot, component);
  }

  /**
   * No parent is used, so the root's layout_* attributes are not resolved until the caller adds
   * the view to a container.
   */
  @NonNull
  public static ItemPopupKey9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemPopupKey9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemPopupKey9Binding>inflateInternal(inflater, R.layout.item_popup_key_9, null, false, component);
  }

  public static ItemPopupKey9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemPopupKey9Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding built for this layout id being an instance of this type.
    return (ItemPopupKey9Binding)bind(component, view, R.layout.item_popup_key_9);
  }
}
