/*
 * Holds final references to the views of the ime_hand_write layout and the binding of its included
 * item_key_26 layout, so callers reach them without findViewById. The inflate overloads end in
 * inflateInternal and the bind overloads in ViewDataBinding.bind, both with
 * R.layout.ime_hand_write. The concrete binding finds the views in the tree and fills these fields
 * through the constructor.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;
import com.garvevex.ime.container.handwrite.PaintView;

/**
 * The fields are final, so each reference stays fixed once the binding exists.
 */
public abstract class ImeHandWriteBinding extends ViewDataBinding {
  /**
   * The included layout's binding, not a view; its views are reached through it.
   */
  @NonNull
  public final ItemKey26Binding itemDelLayout;

  @NonNull
  public final RecyclerView keyRecyclerView;

  /**
   * The drawing surface, of this app's own PaintView type.
   */
  @NonNull
  public final PaintView paintView;

  @NonNull
  public final RecyclerView symbolRecyclerView;

  /**
   * Subclasses pass the include and views in this order after matching them in the tree.
   */
  protected ImeHandWriteBinding(Object _bindingComponent, View _root, int _localFieldCount, ItemKey26Binding itemDelLayout, RecyclerView keyRecyclerView, PaintView paintView, RecyclerView symbolRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemDelLayout = itemDelLayout;
    this.keyRecyclerView = keyRecyclerView;
    this.paintView = paintView;
    this.symbolRecyclerView = symbolRecyclerView;
  }

  /**
   * The parent gives layout parameters, and with attachToRoot true the tree is added to it.
   */
  @NonNull
  public static ImeHandWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeHandWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless form below.
    return ViewDataBinding.<ImeHandWriteBinding>inflateInternal(inflater, R.layout.ime_hand_write, root, attachToRoot, component);
  }

  @NonNull
  public static ImeHandWriteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeHandWriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the root's layout parameters unresolved against a parent.
    return ViewDataBinding.<ImeHandWriteBinding>inflateInternal(inflater, R.layout.ime_hand_write, null, false, component);
  }

  public static ImeHandWriteBinding bind(@NonNull View view) {
    // For a view already inflated from ime_hand_write.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeHandWriteBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the matching concrete binding for the view.
    return (ImeHandWriteBinding)bind(component, view, R.layout.ime_hand_write);
  }
}
