/*
 * Declares the binding type for super_wording_relation_tips along with static factories that
 * inflate the layout or bind an existing view. No views are mapped by id, so the type has no view
 * fields. The overloads that omit a component fill in DataBindingUtil's default before delegating
 * to the ones that pass R.layout.super_wording_relation_tips to the base helpers.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class SuperWordingRelationTipsBinding extends ViewDataBinding {
  /**
   * Forwards the binding component, the root and the local field count. The count sizes the base
   * class's table of observed fields, and the concrete class passes 0.
   */
  protected SuperWordingRelationTipsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SuperWordingRelationTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperWordingRelationTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SuperWordingRelationTipsBinding>inflateInternal(inflater, R.layout.super_wording_relation_tips, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the new root is not attached to any container until the caller adds it.
   */
  @NonNull
  public static SuperWordingRelationTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SuperWordingRelationTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SuperWordingRelationTipsBinding>inflateInternal(inflater, R.layout.super_wording_relation_tips, null, false, component);
  }

  public static SuperWordingRelationTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component is typed Object and passed on unchanged. The result is cast on the assumption
   * that the binding for this layout id is of this type.
   */
  @Deprecated
  public static SuperWordingRelationTipsBinding bind(@NonNull View view, @Nullable Object component) {
    return (SuperWordingRelationTipsBinding)bind(component, view, R.layout.super_wording_relation_tips);
  }
}
