/*
 * Declares the data-binding holder for the dialog_role_tag layout and exposes its container and
 * tab list views to callers. Every inflate overload funnels into ViewDataBinding.inflateInternal
 * with this layout id, and every bind overload into ViewDataBinding.bind, so the library builds
 * the concrete instance. The overloads without a component argument pass DataBindingUtil's default
 * component.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public abstract class DialogRoleTagBinding extends ViewDataBinding {
  /**
   * The layout's root view, typed as RLinearLayout. The subclass fills it from mapping slot 0.
   */
  @NonNull
  public final RLinearLayout container;

  /**
   * Set once in the constructor from the mapped views and never reassigned.
   */
  @NonNull
  public final RecyclerView tabRecyclerView;

  /**
   * _localFieldCount tells the base class how many observable fields to track, and the subclass
   * passes 0.
   */
  protected DialogRoleTagBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RLinearLayout container, RecyclerView tabRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.tabRecyclerView = tabRecyclerView;
  }

  @NonNull
  public static DialogRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root, which must then be non-null.
    // The returned binding always wraps the layout's own root, not the parent.
    return ViewDataBinding.<DialogRoleTagBinding>inflateInternal(inflater, R.layout.dialog_role_tag, root, attachToRoot, component);
  }

  @NonNull
  public static DialogRoleTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogRoleTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root stays detached and the caller must add it somewhere.
    return ViewDataBinding.<DialogRoleTagBinding>inflateInternal(inflater, R.layout.dialog_role_tag, null, false, component);
  }

  public static DialogRoleTagBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogRoleTagBinding bind(@NonNull View view, @Nullable Object component) {
    // Lets the library build the binding for the dialog_role_tag layout id and then narrows the
    // general ViewDataBinding result to this type.
    return (DialogRoleTagBinding)bind(component, view, R.layout.dialog_role_tag);
  }
}
