/*
 * Declares the data binding type for the fragment_chat_role_list layout, exposing a
 * SmartRefreshLayout and a RecyclerView as final fields. The class is abstract: inflateInternal
 * and the three-argument bind leave it to the data binding library to create the concrete subclass
 * for this layout id. Overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that take one.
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

public abstract class FragmentChatRoleListBinding extends ViewDataBinding {
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rlvList;

  /**
   * Receives views already found by the subclass; _localFieldCount is the number of observable
   * fields the binding tracks, passed through to ViewDataBinding.
   */
  protected FragmentChatRoleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SmartRefreshLayout refreshLayout, RecyclerView rlvList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.refreshLayout = refreshLayout;
    this.rlvList = rlvList;
  }

  @NonNull
  public static FragmentChatRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding happen in one library call keyed by R.layout.fragment_chat_role_list;
    // attachToRoot controls whether the view is added to root.
    return ViewDataBinding.<FragmentChatRoleListBinding>inflateInternal(inflater, R.layout.fragment_chat_role_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentChatRoleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentChatRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentChatRoleListBinding>inflateInternal(inflater, R.layout.fragment_chat_role_list, null, false, component);
  }

  public static FragmentChatRoleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentChatRoleListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the library maps this layout to a subclass of this type.
    return (FragmentChatRoleListBinding)bind(component, view, R.layout.fragment_chat_role_list);
  }
}
