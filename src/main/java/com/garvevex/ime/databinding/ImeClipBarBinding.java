/*
 * Typed handle on the views of the ime_clip_bar layout, set once by the concrete binding's
 * constructor and final afterwards. The inflate overloads all end in inflateInternal with
 * R.layout.ime_clip_bar and the bind overloads in ViewDataBinding.bind, so callers get either a
 * freshly inflated tree or a binding over one already inflated. The shorter overloads supply
 * DataBindingUtil's default component.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

/**
 * No included layouts, so every field is a plain view.
 */
public abstract class ImeClipBarBinding extends ViewDataBinding {
  /**
   * A LinearLayout used as the reply button, so it may hold the icon and other children.
   */
  @NonNull
  public final LinearLayout btnClipReply;

  @NonNull
  public final ImageView ivClip;

  @NonNull
  public final ImageView ivClipClose;

  @NonNull
  public final ImageView ivReplyIcon;

  @NonNull
  public final TextView tvClip;

  /**
   * Subclasses pass the views in this order once they have found them in the tree.
   */
  protected ImeClipBarBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout btnClipReply, ImageView ivClip, ImageView ivClipClose, ImageView ivReplyIcon, TextView tvClip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClipReply = btnClipReply;
    this.ivClip = ivClip;
    this.ivClipClose = ivClipClose;
    this.ivReplyIcon = ivReplyIcon;
    this.tvClip = tvClip;
  }

  /**
   * With a parent given, layout parameters come from it, and attachToRoot decides whether the tree
   * is added.
   */
  @NonNull
  public static ImeClipBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeClipBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate path ends here or in the parentless form below.
    return ViewDataBinding.<ImeClipBarBinding>inflateInternal(inflater, R.layout.ime_clip_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ImeClipBarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the returned root is not attached anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeClipBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean the layout's root parameters are not resolved against a parent.
    return ViewDataBinding.<ImeClipBarBinding>inflateInternal(inflater, R.layout.ime_clip_bar, null, false, component);
  }

  public static ImeClipBarBinding bind(@NonNull View view) {
    // For a view already inflated from ime_clip_bar.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeClipBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which concrete binding to build for the view.
    return (ImeClipBarBinding)bind(component, view, R.layout.ime_clip_bar);
  }
}
