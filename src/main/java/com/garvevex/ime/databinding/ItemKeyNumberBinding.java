/*
 * Declares the binding for the item_key_number layout, giving each key cell an icon image and a
 * label text as final fields. The protected constructor receives those views from a concrete
 * subclass. The portrait and landscape subclasses both take iconIv from slot 1 and labelTv from
 * slot 2. The static inflate and bind overloads fall through to ViewDataBinding with
 * R.layout.item_key_number, using DataBindingUtil's default component when none is given.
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

public abstract class ItemKeyNumberBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView labelTv;

  /**
   * Arguments come in the order iconIv, then labelTv, and the subclasses pass bindings[1] and then
   * bindings[2] to match.
   */
  protected ItemKeyNumberBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconIv, TextView labelTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconIv = iconIv;
    this.labelTv = labelTv;
  }

  @NonNull
  public static ItemKeyNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKeyNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes the layout parameters of the new key view.
    return ViewDataBinding.<ItemKeyNumberBinding>inflateInternal(inflater, R.layout.item_key_number, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKeyNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKeyNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false give a detached key view that the caller adds to its container
    // itself.
    return ViewDataBinding.<ItemKeyNumberBinding>inflateInternal(inflater, R.layout.item_key_number, null, false, component);
  }

  public static ItemKeyNumberBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKeyNumberBinding bind(@NonNull View view, @Nullable Object component) {
    // R.layout.item_key_number tells the base bind which binding class to build for the view.
    return (ItemKeyNumberBinding)bind(component, view, R.layout.item_key_number);
  }
}
