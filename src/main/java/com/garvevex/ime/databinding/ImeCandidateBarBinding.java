/*
 * Abstract data-binding handle for the ime_candidate_bar layout. It exposes six views:
 * candidateRecyclerView (a RecyclerView), contentLayout, line, preInputScrollView (a
 * HorizontalScrollView), preInputTv and unfoldIv. Instances come from the static inflate and bind
 * overloads. The overloads without a component use DataBindingUtil's default component and forward
 * to the deprecated overloads, which give R.layout.ime_candidate_bar to the data binding library.
 * ImeCandidateBarBindingImpl maps the inflated views into these fields.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

public abstract class ImeCandidateBarBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView candidateRecyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView line;

  @NonNull
  public final HorizontalScrollView preInputScrollView;

  @NonNull
  public final TextView preInputTv;

  @NonNull
  public final ImageView unfoldIv;

  /**
   * The views arrive already resolved and cast by the subclass, in field order.
   */
  protected ImeCandidateBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView candidateRecyclerView, LinearLayout contentLayout, ImageView line,
      HorizontalScrollView preInputScrollView, TextView preInputTv, ImageView unfoldIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.candidateRecyclerView = candidateRecyclerView;
    this.contentLayout = contentLayout;
    this.line = line;
    this.preInputScrollView = preInputScrollView;
    this.preInputTv = preInputTv;
    this.unfoldIv = unfoldIv;
  }

  @NonNull
  public static ImeCandidateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeCandidateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are forwarded as given, so whether the view joins the parent is up to
    // the caller.
    return ViewDataBinding.<ImeCandidateBarBinding>inflateInternal(inflater, R.layout.ime_candidate_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ImeCandidateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeCandidateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attach set to false, returning a detached root.
    return ViewDataBinding.<ImeCandidateBarBinding>inflateInternal(inflater, R.layout.ime_candidate_bar, null, false, component);
  }

  public static ImeCandidateBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeCandidateBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from ime_candidate_bar, since the result is cast to this type.
    return (ImeCandidateBarBinding)bind(component, view, R.layout.ime_candidate_bar);
  }
}
