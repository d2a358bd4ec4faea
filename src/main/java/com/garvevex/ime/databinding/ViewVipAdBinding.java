/*
 * Declares the fields and static entry points of the VIP ad layout binding on top of the data
 * binding library's ViewDataBinding. Every inflate and bind call resolves through the library with
 * layout id R.layout.view_vip_ad, which yields ViewVipAdBindingImpl. That subclass fills the close
 * button, background image and time text fields through the protected constructor. Overloads
 * without a component argument supply DataBindingUtil's default component.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ViewVipAdBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvTime;

  /**
   * ViewVipAdBindingImpl passes 0 for _localFieldCount, so the library tracks no observable fields
   * for this layout.
   */
  protected ViewVipAdBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView btnClose, ImageView ivBg, TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnClose = btnClose;
    this.ivBg = ivBg;
    this.tvTime = tvTime;
  }

  @NonNull
  public static ViewVipAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ViewVipAdBinding>inflateInternal(inflater, R.layout.view_vip_ad, root, attachToRoot, component);
  }

  @NonNull
  public static ViewVipAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ViewVipAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with no parent and attachToRoot false, so the root is
    // returned detached.
    return ViewDataBinding.<ViewVipAdBinding>inflateInternal(inflater, R.layout.view_vip_ad, null, false, component);
  }

  public static ViewVipAdBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ViewVipAdBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the library's binder lookup for R.layout.view_vip_ad and casts the result to
    // this type.
    return (ViewVipAdBinding)bind(component, view, R.layout.view_vip_ad);
  }
}
