/*
 * Abstract binding for the item_key_9 layout. It exposes the CustomSlopFrameLayout root as
 * rootLayout, plus the children iconIv and labelTv. The overloads without a component fetch
 * DataBindingUtil's default component and forward it. The overloads that take one either inflate
 * this layout through inflateInternal or wrap an existing view with the base bind. The concrete
 * subclass finds the three views and passes them to the protected constructor.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;
import com.garvevex.ime.view.CustomSlopFrameLayout;

public abstract class ItemKey9Binding extends ViewDataBinding {
  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView labelTv;

  /**
   * This is the layout's root, the same object that getRoot returns, rather than a view nested
   * inside it.
   */
  @NonNull
  public final CustomSlopFrameLayout rootLayout;

  /**
   * The expected order is iconIv, labelTv, rootLayout. The subclass maps labelTv to a lower slot
   * than iconIv, so it passes its slots out of numeric order.
   */
  protected ItemKey9Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconIv, TextView labelTv, CustomSlopFrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.labelTv = labelTv;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemKey9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKey9Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root provides only layout parameters, and the returned key view is
    // left for the caller to add.
    return ViewDataBinding.<ItemKey9Binding>inflateInternal(inflater, R.layout.item_key_9, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKey9Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKey9Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and false, so the key view is unattached and has no parent layout
    // parameters.
    return ViewDataBinding.<ItemKey9Binding>inflateInternal(inflater, R.layout.item_key_9, null, false, component);
  }

  @NonNull
  public static ItemKey9Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKey9Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells the base bind which layout the view came from before the
    // cast to ItemKey9Binding.
    return (ItemKey9Binding)bind(component, view, R.layout.item_key_9);
  }
}
