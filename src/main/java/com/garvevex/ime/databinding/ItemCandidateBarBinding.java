/*
 * Abstract binding for the candidate bar item, exposing its candidateTv text view. Each overload
 * without a component fetches DataBindingUtil's default component and delegates to the overload
 * that takes one. Those overloads inflate item_candidate_bar through inflateInternal, or wrap an
 * already inflated view through the base bind. The concrete subclass supplies candidateTv through
 * the protected constructor after locating it in the layout.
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

public abstract class ItemCandidateBarBinding extends ViewDataBinding {
  @NonNull
  public final TextView candidateTv;

  protected ItemCandidateBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView candidateTv) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final, so the view found at construction stays the one this binding exposes for
    // its whole life.
    this.candidateTv = candidateTv;
  }

  @NonNull
  public static ItemCandidateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCandidateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the returned binding's
    // root is not yet added to it.
    return ViewDataBinding.<ItemCandidateBarBinding>inflateInternal(inflater, R.layout.item_candidate_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCandidateBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCandidateBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and false, so the inflated item gets no parent layout parameters and the
    // caller must add it to a container.
    return ViewDataBinding.<ItemCandidateBarBinding>inflateInternal(inflater, R.layout.item_candidate_bar, null, false, component);
  }

  @NonNull
  public static ItemCandidateBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCandidateBarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCandidateBarBinding)bind(component, view, R.layout.item_candidate_bar);
  }
}
