/*
 * Declares the typed binding for item_sidebar_candidate, which exposes one TextView, labelTv,
 * along with static factories for it. The inflate overloads differ only in whether a parent and an
 * attach choice are given, and in whether the caller supplies a component. All of them reach
 * inflateInternal with this layout's id. bind builds a binding over a view already inflated from
 * the layout.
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

public abstract class ItemSidebarCandidateBinding extends ViewDataBinding {
  @NonNull
  public final TextView labelTv;

  /**
   * The label view is stored in a final field, so it stays the view found at construction for the
   * whole life of the binding.
   */
  protected ItemSidebarCandidateBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelTv = labelTv;
  }

  @NonNull
  public static ItemSidebarCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemSidebarCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSidebarCandidateBinding>inflateInternal(inflater, R.layout.item_sidebar_candidate, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSidebarCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses no parent, so the caller must attach the returned binding's root.
   */
  @NonNull
  @Deprecated
  public static ItemSidebarCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemSidebarCandidateBinding>inflateInternal(inflater, R.layout.item_sidebar_candidate, null, false, component);
  }

  public static ItemSidebarCandidateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSidebarCandidateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSidebarCandidateBinding)bind(component, view, R.layout.item_sidebar_candidate);
  }
}
