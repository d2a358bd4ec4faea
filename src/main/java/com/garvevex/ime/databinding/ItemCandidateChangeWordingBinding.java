/*
 * Abstract binding for the item_candidate_change_wording layout, whose single exposed view is
 * candidateTv. The inflate and bind overloads without a component look up DataBindingUtil's
 * default component and forward it. The overloads that take a component call inflateInternal with
 * this layout, or call the base bind for a view that already exists. The concrete subclass finds
 * candidateTv in the inflated tree and hands it to the protected constructor.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ItemCandidateChangeWordingBinding extends ViewDataBinding {
  @NonNull
  public final TextView candidateTv;

  protected ItemCandidateChangeWordingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView candidateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Stored once and never reassigned, so callers may cache this reference for as long as they
    // hold the binding.
    this.candidateTv = candidateTv;
  }

  @NonNull
  public static ItemCandidateChangeWordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCandidateChangeWordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only shapes the layout parameters, and the caller adds the
    // returned root view to a container later.
    return ViewDataBinding.<ItemCandidateChangeWordingBinding>inflateInternal(inflater, R.layout.item_candidate_change_wording, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCandidateChangeWordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCandidateChangeWordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the returned view has no parent layout
    // parameters until a container adds it.
    return ViewDataBinding.<ItemCandidateChangeWordingBinding>inflateInternal(inflater, R.layout.item_candidate_change_wording, null, false, component);
  }

  @NonNull
  public static ItemCandidateChangeWordingBinding bind(@NonNull View view) {
    // Intended for a view already inflated from item_candidate_change_wording, with the default
    // component filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCandidateChangeWordingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id given here tells the base bind which layout the view belongs to, before the
    // result is cast to this type.
    return (ItemCandidateChangeWordingBinding)bind(component, view, R.layout.item_candidate_change_wording);
  }
}
