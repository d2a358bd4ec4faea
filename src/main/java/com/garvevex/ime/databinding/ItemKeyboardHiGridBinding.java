/*
 * Declares the binding for the item_keyboard_hi_grid layout. It exposes a title, a progress image,
 * an outer RRelativeLayout and an inner RLinearLayout, plus an aiTips text view that may be
 * absent, as final fields. A concrete subclass supplies the views through the protected
 * constructor. The static inflate and bind overloads route through ViewDataBinding with
 * R.layout.item_keyboard_hi_grid, and use DataBindingUtil's default component when none is passed.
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
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;

public abstract class ItemKeyboardHiGridBinding extends ViewDataBinding {
  @Nullable
  public final TextView aiTips;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RRelativeLayout root;

  @NonNull
  public final RLinearLayout subRoot;

  @NonNull
  public final TextView tvTitle;

  /**
   * aiTips may arrive as null. The other four views are declared non-null.
   */
  protected ItemKeyboardHiGridBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView aiTips, ImageView progress, RRelativeLayout root, RLinearLayout subRoot, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aiTips = aiTips;
    this.progress = progress;
    this.root = root;
    this.subRoot = subRoot;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ItemKeyboardHiGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKeyboardHiGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters. With true, the grid item is
    // added to root.
    return ViewDataBinding.<ItemKeyboardHiGridBinding>inflateInternal(inflater, R.layout.item_keyboard_hi_grid, root, attachToRoot, component);
  }

  @NonNull
  public static ItemKeyboardHiGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemKeyboardHiGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false return a detached item that the caller must add to its container.
    return ViewDataBinding.<ItemKeyboardHiGridBinding>inflateInternal(inflater, R.layout.item_keyboard_hi_grid, null, false, component);
  }

  public static ItemKeyboardHiGridBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemKeyboardHiGridBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to create, and the cast expects a root
    // of this layout.
    return (ItemKeyboardHiGridBinding)bind(component, view, R.layout.item_keyboard_hi_grid);
  }
}
