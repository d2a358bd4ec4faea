/*
 * Declares the data-binding base type for the item_super_wording_tips layout, which exposes one
 * TextView, and provides static ways to inflate or bind it. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads. Those overloads then call
 * ViewDataBinding's inflateInternal or bind with this layout's ID, and that call returns the
 * binding instance for the view.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;

public abstract class ItemSuperWordingTipsBinding extends ViewDataBinding {
  @NonNull
  public final TextView tipsTv;

  /**
   * The local field count is the number of observable fields the binding tracks, and it is passed
   * to ViewDataBinding. The subclass passes tipsTv in after it has mapped the view tree.
   */
  protected ItemSuperWordingTipsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tipsTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tipsTv = tipsTv;
  }

  @NonNull
  public static ItemSuperWordingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The parent and attach flag are handed straight to inflateInternal, which inflates the layout
    // with them.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuperWordingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.item_super_wording_tips, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSuperWordingTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSuperWordingTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the returned binding wraps a standalone view.
    return ViewDataBinding.<ItemSuperWordingTipsBinding>inflateInternal(inflater, R.layout.item_super_wording_tips, null, false, component);
  }

  public static ItemSuperWordingTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSuperWordingTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout ID tells ViewDataBinding's shared bind which layout's binding to build for this
    // view.
    return (ItemSuperWordingTipsBinding)bind(component, view, R.layout.item_super_wording_tips);
  }
}
