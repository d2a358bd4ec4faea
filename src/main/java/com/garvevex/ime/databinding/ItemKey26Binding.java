/*
 * Abstract binding for the item_key_26 layout. It exposes the layout's root as rootLayout, a
 * CustomSlopFrameLayout, along with three children: halfFlagTv, iconIv and labelTv. The overloads
 * without a component forward DataBindingUtil's default component. The overloads that take a
 * component inflate this layout through inflateInternal, or attach to an existing view with the
 * base bind. The concrete subclass locates the four views and passes them to the protected
 * constructor in a fixed order.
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

public abstract class ItemKey26Binding extends ViewDataBinding {
  @NonNull
  public final TextView halfFlagTv;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView labelTv;

  /**
   * This is the layout's root view itself, not a child of it, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final CustomSlopFrameLayout rootLayout;

  /**
   * The parameter order is halfFlagTv, iconIv, labelTv, rootLayout. The subclass must pass its
   * slots in this order, not in the order of its id map.
   */
  protected ItemKey26Binding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView halfFlagTv, ImageView iconIv, TextView labelTv,
      CustomSlopFrameLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.halfFlagTv = halfFlagTv;
    this.iconIv = iconIv;
    this.labelTv = labelTv;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static ItemKey26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKey26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters, and the returned key view
    // still needs adding to a container.
    return ViewDataBinding.<ItemKey26Binding>inflateInternal(inflater, R.layout.item_key_26, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKey26Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKey26Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places the key view itself.
    return ViewDataBinding.<ItemKey26Binding>inflateInternal(inflater, R.layout.item_key_26, null, false, component);
  }

  @NonNull
  public static ItemKey26Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKey26Binding bind(@NonNull View view, @Nullable Object component) {
    // The layout id passed here tells the base bind which layout the view came from before the
    // result is cast to ItemKey26Binding.
    return (ItemKey26Binding)bind(component, view, R.layout.item_key_26);
  }
}
