/*
 * Base binding type for the switch_guide_tips layout, with static factories. The inflate overloads
 * inflate the layout, and the bind overloads wrap a view that is already inflated. Each overload
 * fills in the default binding component when none is given. All of them end in the library's
 * shared inflate or bind path for R.layout.switch_guide_tips.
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

public abstract class SwitchGuideTipsBinding extends ViewDataBinding {
  /**
   * _localFieldCount is the number of observed fields; the implementation passes 0.
   */
  protected SwitchGuideTipsBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SwitchGuideTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout params and the new view is not added to
    // it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchGuideTipsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SwitchGuideTipsBinding>inflateInternal(inflater, R.layout.switch_guide_tips, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchGuideTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SwitchGuideTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent here, so the view comes back unattached and without parent layout params.
    return ViewDataBinding.<SwitchGuideTipsBinding>inflateInternal(inflater, R.layout.switch_guide_tips, null, false, component);
  }

  public static SwitchGuideTipsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SwitchGuideTipsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a switch_guide_tips layout, since the library
    // picks the binding class from the layout id.
    return (SwitchGuideTipsBinding)bind(component, view, R.layout.switch_guide_tips);
  }
}
