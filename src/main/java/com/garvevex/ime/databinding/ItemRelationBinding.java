/*
 * Declares the typed binding for item_relation, whose one exposed view is an RTextView, along with
 * static factories for inflating or binding it. The shorter inflate and bind overloads fill in
 * DataBindingUtil's default component, which is null unless the app has set one. They then
 * delegate to the deprecated overloads, which name R.layout.item_relation.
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
import com.ruffian.library.widget.RTextView;

public abstract class ItemRelationBinding extends ViewDataBinding {
  @NonNull
  public final RTextView contentTv;

  /**
   * Receives the content view already cast by a concrete binding. The local field count, 0 from
   * the concrete class here, sizes the base class's table of observed fields.
   */
  protected ItemRelationBinding(Object _bindingComponent, View _root, int _localFieldCount, RTextView contentTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentTv = contentTv;
  }

  @NonNull
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemRelationBinding>inflateInternal(inflater, R.layout.item_relation, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes a null parent and false, so the caller must attach getRoot() of the result itself.
   */
  @NonNull
  @Deprecated
  public static ItemRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemRelationBinding>inflateInternal(inflater, R.layout.item_relation, null, false, component);
  }

  public static ItemRelationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemRelationBinding bind(@NonNull View view, @Nullable Object component) {
    // The component, typed Object in this overload, is passed on unchanged, and the result is cast
    // to this type.
    return (ItemRelationBinding)bind(component, view, R.layout.item_relation);
  }
}
