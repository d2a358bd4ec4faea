/*
 * Exposes the super-wording bar's views as typed fields, together with the binding of an included
 * relation-tips layout. The views are a relation TextView, a close ImageView, an EditText input,
 * an RTextView from the com.ruffian widget library, a role RecyclerView and a logo ImageView.
 * Static factories inflate R.layout.ime_super_wording_bar or bind an existing view from it.
 * Component-less overloads forward to the deprecated ones using the default component.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RTextView;

public abstract class ImeSuperWordingBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeRelation;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final EditText inputView;

  @NonNull
  public final RTextView optimizeTv;

  @NonNull
  public final RecyclerView roleRecyclerView;

  @NonNull
  public final ImageView superWordingLogo;

  /**
   * This field holds a child binding for the included layout, not a View. Callers reach the
   * included layout's views through it.
   */
  @Nullable
  public final SuperWordingRelationTipsBinding tipsLayout;

  /**
   * The included binding is the last argument here, even though it is mapped at slot 1. Subclasses
   * must keep this order when casting.
   */
  protected ImeSuperWordingBarBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView changeRelation, ImageView closeIv, EditText inputView, RTextView optimizeTv, RecyclerView roleRecyclerView, ImageView superWordingLogo, SuperWordingRelationTipsBinding tipsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeRelation = changeRelation;
    this.closeIv = closeIv;
    this.inputView = inputView;
    this.optimizeTv = optimizeTv;
    this.roleRecyclerView = roleRecyclerView;
    this.superWordingLogo = superWordingLogo;
    this.tipsLayout = tipsLayout;
  }

  @NonNull
  public static ImeSuperWordingBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSuperWordingBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Supplies the default component; the parent and attach flag pass through unchanged.
    return ViewDataBinding.<ImeSuperWordingBarBinding>inflateInternal(inflater, R.layout.ime_super_wording_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ImeSuperWordingBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSuperWordingBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, with a null parent and attachToRoot false, so the caller must add the
    // root to a container.
    return ViewDataBinding.<ImeSuperWordingBarBinding>inflateInternal(inflater, R.layout.ime_super_wording_bar, null, false, component);
  }

  public static ImeSuperWordingBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeSuperWordingBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build. The result is then cast to this
    // type.
    return (ImeSuperWordingBarBinding)bind(component, view, R.layout.ime_super_wording_bar);
  }
}
