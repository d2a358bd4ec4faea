/*
 * Declares the data-binding type for the fragment_keyboard_setting layout, exposing a Switch, a
 * SnapSKeyboardSettingSnapSeekBar and a TextView as final fields. It is abstract, and its static
 * inflate and bind factories hand the layout id to ViewDataBinding so that the concrete
 * implementation is returned. The factories without a component use
 * DataBindingUtil.getDefaultComponent and forward to the deprecated overloads that accept one.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.SnapSKeyboardSettingSnapSeekBar;

public abstract class FragmentKeyboardSettingBinding extends ViewDataBinding {
  @NonNull
  public final Switch keyboardVibrateSwitch;

  @NonNull
  public final SnapSKeyboardSettingSnapSeekBar snapSeekBar;

  @NonNull
  public final TextView titleTv;

  /**
   * Fields are assigned once from the subclass constructor and are non-null only if that subclass
   * supplies views from the matching layout.
   */
  protected FragmentKeyboardSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Switch keyboardVibrateSwitch,
      SnapSKeyboardSettingSnapSeekBar snapSeekBar, TextView titleTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyboardVibrateSwitch = keyboardVibrateSwitch;
    this.snapSeekBar = snapSeekBar;
    this.titleTv = titleTv;
  }

  @NonNull
  public static FragmentKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers do not need the deprecated four-argument
    // form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_keyboard_setting into or beside root according to
    // attachToRoot and returns its binding, typed to this class.
    return ViewDataBinding.<FragmentKeyboardSettingBinding>inflateInternal(inflater, R.layout.fragment_keyboard_setting, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentKeyboardSettingBinding>inflateInternal(inflater, R.layout.fragment_keyboard_setting, null, false, component);
  }

  @NonNull
  public static FragmentKeyboardSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentKeyboardSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets bind pick the binding class for this view; a view inflated from another
    // layout cannot be cast to this type.
    return (FragmentKeyboardSettingBinding)bind(component, view, R.layout.fragment_keyboard_setting);
  }
}
