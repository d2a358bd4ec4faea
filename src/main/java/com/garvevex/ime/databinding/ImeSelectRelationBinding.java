/*
 * Exposes the relation-selection layout's seven views as typed final fields: a retry TextView, a
 * fold ImageView, a ProgressBar, its LinearLayout, a RecyclerView and two more TextViews. Static
 * factories inflate R.layout.ime_select_relation or bind an existing view from it. Component-less
 * overloads forward to the deprecated ones using DataBindingUtil.getDefaultComponent(), ending in
 * ViewDataBinding.inflateInternal or the base bind.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

public abstract class ImeSelectRelationBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnRetry;

  @NonNull
  public final ImageView foldIv;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final RecyclerView relationRecyclerView;

  @NonNull
  public final TextView relationTips;

  @NonNull
  public final TextView tvTip;

  /**
   * Arguments must arrive in this order. Subclasses cast each one from a fixed slot, so a
   * reordered call would assign, for example, relationTips where tvTip belongs without any compile
   * error.
   */
  protected ImeSelectRelationBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnRetry, ImageView foldIv, ProgressBar loading, LinearLayout loadingLayout, RecyclerView relationRecyclerView, TextView relationTips, TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRetry = btnRetry;
    this.foldIv = foldIv;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.relationRecyclerView = relationRecyclerView;
    this.relationTips = relationTips;
    this.tvTip = tvTip;
  }

  @NonNull
  public static ImeSelectRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component; the parent and attach flag pass straight through.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSelectRelationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeSelectRelationBinding>inflateInternal(inflater, R.layout.ime_select_relation, root, attachToRoot, component);
  }

  @NonNull
  public static ImeSelectRelationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSelectRelationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, which leaves the root detached for the
    // caller to add.
    return ViewDataBinding.<ImeSelectRelationBinding>inflateInternal(inflater, R.layout.ime_select_relation, null, false, component);
  }

  public static ImeSelectRelationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeSelectRelationBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to construct for the view. The result is
    // then cast to this type.
    return (ImeSelectRelationBinding)bind(component, view, R.layout.ime_select_relation);
  }
}
