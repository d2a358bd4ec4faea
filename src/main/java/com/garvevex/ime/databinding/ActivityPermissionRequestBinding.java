/*
 * Abstract typed handle for the activity_permission_request layout that exposes its one named
 * view, the microphonePermissionTip LinearLayout. Every static factory goes through the data
 * binding library: the overloads without a component read DataBindingUtil's default component and
 * pass it to the deprecated overloads. Those overloads hand R.layout.activity_permission_request
 * to inflateInternal or to the inherited bind. ActivityPermissionRequestBindingImpl resolves the
 * view and keeps the dirty-flag state.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ActivityPermissionRequestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout microphonePermissionTip;

  /**
   * Receives views that the subclass constructor has already resolved and cast; _localFieldCount
   * is passed to ViewDataBinding unchanged.
   */
  protected ActivityPermissionRequestBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout microphonePermissionTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.microphonePermissionTip = microphonePermissionTip;
  }

  @NonNull
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflating and binding both use R.layout.activity_permission_request, so every factory here
    // must name the same layout.
    return ViewDataBinding.<ActivityPermissionRequestBinding>inflateInternal(inflater, R.layout.activity_permission_request, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent with attach set to false, so the returned root has no parent and the
    // caller must add it.
    return ViewDataBinding.<ActivityPermissionRequestBinding>inflateInternal(inflater, R.layout.activity_permission_request, null, false, component);
  }

  public static ActivityPermissionRequestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPermissionRequestBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityPermissionRequestBinding)bind(component, view, R.layout.activity_permission_request);
  }
}
