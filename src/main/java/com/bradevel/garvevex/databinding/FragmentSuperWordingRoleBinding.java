/*
 * Declares the data-binding holder for the fragment_super_wording_role layout and exposes its
 * RecyclerView and SmartRefreshLayout as final fields. Every inflate and bind overload ends in a
 * ViewDataBinding helper called with that one layout resource, and the data-binding runtime picks
 * the concrete subclass that builds the object. The overloads without a component argument fill in
 * DataBindingUtil's default component and pass the call on.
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

public abstract class FragmentSuperWordingRoleBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * The two view arguments must already be the views taken from the inflated root, because the
   * fields are final and are set only here. _localFieldCount is the number of observable fields
   * the subclass watches.
   */
  protected FragmentSuperWordingRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, SmartRefreshLayout smartRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @NonNull
  public static FragmentSuperWordingRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component so callers need not pass one, and otherwise behaves
    // like the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentSuperWordingRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and hands its root to the binding mapper, which chooses
    // the concrete class for this layout id.
    return ViewDataBinding.<FragmentSuperWordingRoleBinding>inflateInternal(inflater, R.layout.fragment_super_wording_role, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSuperWordingRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backward compatibility
   * @deprecated Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentSuperWordingRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the returned root is detached and gets no layout params
    // from a parent.
    return ViewDataBinding.<FragmentSuperWordingRoleBinding>inflateInternal(inflater, R.layout.fragment_super_wording_role, null, false, component);
  }

  @NonNull
  public static FragmentSuperWordingRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type, Object for
   * backward compatibility
   * @deprecated Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static FragmentSuperWordingRoleBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view came from fragment_super_wording_role, because the base bind
    // chooses the mapper by that layout id.
    return (FragmentSuperWordingRoleBinding)bind(component, view, R.layout.fragment_super_wording_role);
  }
}
