/*
 * Holds final references to the views of the ime_candidate layout and the binding of the layout it
 * includes, so callers reach them without findViewById. Every inflate and bind overload ends in
 * ViewDataBinding's inflateInternal or bind with R.layout.ime_candidate. The fields themselves are
 * filled by the concrete subclass the data binding library builds for the inflated tree, which for
 * this layout has a portrait and a landscape form.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

/**
 * The fields are final, so a reference read from them stays the same for the life of the binding.
 */
public abstract class ImeCandidateBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView candidateRecyclerView;

  @NonNull
  public final ImageView foldIv;

  /**
   * This is the included layout's own binding rather than a view; its views are reached through
   * it.
   */
  @NonNull
  public final ItemKey26Binding itemDelLayout;

  @NonNull
  public final View line;

  @NonNull
  public final HorizontalScrollView preInputScrollView;

  @NonNull
  public final TextView preInputTv;

  @NonNull
  public final RecyclerView sideBarRecyclerView;

  /**
   * Subclasses pass the views in this order after matching them in the inflated tree;
   * _localFieldCount is how many observable fields the subclass watches.
   */
  protected ImeCandidateBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView candidateRecyclerView, ImageView foldIv, ItemKey26Binding itemDelLayout, View line, HorizontalScrollView preInputScrollView, TextView preInputTv, RecyclerView sideBarRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.candidateRecyclerView = candidateRecyclerView;
    this.foldIv = foldIv;
    this.itemDelLayout = itemDelLayout;
    this.line = line;
    this.preInputScrollView = preInputScrollView;
    this.preInputTv = preInputTv;
    this.sideBarRecyclerView = sideBarRecyclerView;
  }

  /**
   * The parent supplies layout parameters, and with attachToRoot true the new tree is also added
   * to it.
   */
  @NonNull
  public static ImeCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeCandidateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeCandidateBinding>inflateInternal(inflater, R.layout.ime_candidate, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root is not attached and its XML layout parameters are not resolved
   * against one.
   */
  @NonNull
  public static ImeCandidateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeCandidateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ImeCandidateBinding>inflateInternal(inflater, R.layout.ime_candidate, null, false, component);
  }

  /**
   * The view is expected to be the root of an ime_candidate tree.
   */
  public static ImeCandidateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Uses the layout id so the library can pick the matching concrete binding for the view.
   */
  @Deprecated
  public static ImeCandidateBinding bind(@NonNull View view, @Nullable Object component) {
    return (ImeCandidateBinding)bind(component, view, R.layout.ime_candidate);
  }
}
