/*
 * Declares the data-binding class for the banner_chat_role layout, with two public views, hotTv
 * and img. Unlike the plain view bindings beside it, it extends ViewDataBinding. Instances
 * therefore come from the library's inflateInternal and bind paths rather than from a direct
 * constructor call. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated variants, which pass the
 * fixed layout id on to ViewDataBinding.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bradevel.garvevex.R;

public abstract class BannerChatRoleBinding extends ViewDataBinding {
  @NonNull
  public final TextView hotTv;

  @NonNull
  public final ImageView img;

  /**
   * Subclasses pass views already located in the tree. _localFieldCount tells the base class how
   * many observable fields to track.
   */
  protected BannerChatRoleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hotTv, ImageView img) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hotTv = hotTv;
    this.img = img;
  }

  @NonNull
  public static BannerChatRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerChatRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so the returned binding always wraps banner_chat_role. The type
    // argument only sets the return type.
    return ViewDataBinding.<BannerChatRoleBinding>inflateInternal(inflater, R.layout.banner_chat_role, root, attachToRoot, component);
  }

  @NonNull
  public static BannerChatRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static BannerChatRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload, with a null parent and no attaching.
    return ViewDataBinding.<BannerChatRoleBinding>inflateInternal(inflater, R.layout.banner_chat_role, null, false, component);
  }

  public static BannerChatRoleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BannerChatRoleBinding bind(@NonNull View view, @Nullable Object component) {
    // The static ViewDataBinding.bind resolves the binding class for this layout id. The cast
    // assumes the view was inflated from banner_chat_role.
    return (BannerChatRoleBinding)bind(component, view, R.layout.banner_chat_role);
  }
}
