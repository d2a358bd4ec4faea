/*
 * Declares the data-binding type for the fragment_helper_role layout, exposing its RecyclerView
 * and SmartRefreshLayout as final fields. It is abstract: its static factories never construct it
 * directly but pass the layout id to ViewDataBinding.inflateInternal or bind, which return the
 * concrete implementation for that layout. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent, and those taking a component explicitly are deprecated.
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

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.bradevel.garvevex.R;

public abstract class FragmentHelperRoleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks and is forwarded
   * unchanged to ViewDataBinding; the two views are stored once and never reassigned.
   */
  protected FragmentHelperRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FragmentHelperRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default binding component, so both paths share
    // one inflation call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelperRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding object for it; the type
    // argument fixes the return type to this class.
    return ViewDataBinding.<FragmentHelperRoleBinding>inflateInternal(inflater, R.layout.fragment_helper_role, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentHelperRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, as in the two-argument deprecated form
    // below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelperRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentHelperRoleBinding>inflateInternal(inflater, R.layout.fragment_helper_role, null, false, component);
  }

  @NonNull
  public static FragmentHelperRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentHelperRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // bind looks up the binding class for this layout id and creates it for the given view; the
    // cast narrows the general ViewDataBinding result to this type.
    return (FragmentHelperRoleBinding)bind(component, view, R.layout.fragment_helper_role);
  }
}
