/*
 * Abstract binding for the item_candidate_line layout. It declares no view fields, so callers
 * reach only the root through getRoot. The overloads without a component forward DataBindingUtil's
 * default component. The overloads that take a component either inflate this layout with
 * inflateInternal or attach to an existing view with the base bind. The concrete subclass finds no
 * child views to pass up.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ItemCandidateLineBinding extends ViewDataBinding {
  protected ItemCandidateLineBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // Only the component, root and local field count reach the base class, because the layout has
    // no id-tagged children to expose.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCandidateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCandidateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root supplies only layout parameters, and the returned binding's
    // root is left unattached.
    return ViewDataBinding.<ItemCandidateLineBinding>inflateInternal(inflater, R.layout.item_candidate_line, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCandidateLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemCandidateLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and false, so the caller must add the returned root to a container.
    return ViewDataBinding.<ItemCandidateLineBinding>inflateInternal(inflater, R.layout.item_candidate_line, null, false, component);
  }

  @NonNull
  public static ItemCandidateLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCandidateLineBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind receives this layout id so it can match the view to item_candidate_line before
    // the cast.
    return (ItemCandidateLineBinding)bind(component, view, R.layout.item_candidate_line);
  }
}
