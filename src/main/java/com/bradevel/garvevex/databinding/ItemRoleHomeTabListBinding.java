/*
 * Declares the data-binding class for item_role_home_tab_list, exposing its icon, its
 * RLinearLayout and its label. ItemRoleHomeTabListBindingImpl in this package is the concrete
 * subclass. Every inflate overload ends in ViewDataBinding.inflateInternal with this layout id,
 * and bind goes through ViewDataBinding.bind, so the data binding runtime builds the instance
 * rather than this class.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public abstract class ItemRoleHomeTabListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RLinearLayout layoutRoot;

  @NonNull
  public final TextView tvLabel;

  protected ItemRoleHomeTabListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivIcon, RLinearLayout layoutRoot, TextView tvLabel) {
    // Passes the component, the root and the number of observed local fields to ViewDataBinding,
    // then stores the views that the subclass has already located.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivIcon = ivIcon;
    this.layoutRoot = layoutRoot;
    this.tvLabel = tvLabel;
  }

  @NonNull
  public static ItemRoleHomeTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever default component was registered with DataBindingUtil, and forwards null if
    // none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoleHomeTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRoleHomeTabListBinding>inflateInternal(inflater, R.layout.item_role_home_tab_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRoleHomeTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRoleHomeTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add getRoot to a container itself.
    return ViewDataBinding.<ItemRoleHomeTabListBinding>inflateInternal(inflater, R.layout.item_role_home_tab_list, null, false, component);
  }

  public static ItemRoleHomeTabListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRoleHomeTabListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view that was inflated from item_role_home_tab_list and casts the generic
    // result to this type.
    return (ItemRoleHomeTabListBinding)bind(component, view, R.layout.item_role_home_tab_list);
  }
}
