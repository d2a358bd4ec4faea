/*
 * Presents the keyboard root layout as ten typed views: seven FrameLayout containers, two
 * LinearLayouts and one TextView. The root view itself gets no public field. Static inflate and
 * bind factories tie those views to R.layout.ime_root_layout. Component-less overloads forward to
 * the deprecated ones using the default component, which then hand off to
 * ViewDataBinding.inflateInternal or the base bind. More than one subclass fills these fields, so
 * code that holds an ImeRootLayoutBinding reads the same field names whichever one was built.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ImeRootLayoutBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout actionBarContainer;

  @NonNull
  public final LinearLayout containerRoot;

  @NonNull
  public final FrameLayout keyContainer;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final FrameLayout popContainer;

  @NonNull
  public final FrameLayout settingContainer;

  @NonNull
  public final FrameLayout superWordingContainer;

  @NonNull
  public final FrameLayout superWordingReplyContainer;

  @NonNull
  public final TextView toastTv;

  @NonNull
  public final FrameLayout vipViewContainer;

  /**
   * Subclasses must pass the views in exactly this parameter order. Swapping two FrameLayout
   * arguments would still compile but would wire the wrong container, for example putting
   * popContainer where keyContainer belongs.
   */
  protected ImeRootLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout actionBarContainer, LinearLayout containerRoot, FrameLayout keyContainer, LinearLayout layoutMain, FrameLayout popContainer, FrameLayout settingContainer, FrameLayout superWordingContainer, FrameLayout superWordingReplyContainer, TextView toastTv, FrameLayout vipViewContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarContainer = actionBarContainer;
    this.containerRoot = containerRoot;
    this.keyContainer = keyContainer;
    this.layoutMain = layoutMain;
    this.popContainer = popContainer;
    this.settingContainer = settingContainer;
    this.superWordingContainer = superWordingContainer;
    this.superWordingReplyContainer = superWordingReplyContainer;
    this.toastTv = toastTv;
    this.vipViewContainer = vipViewContainer;
  }

  @NonNull
  public static ImeRootLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component; the root and attachToRoot arguments pass through unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeRootLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ImeRootLayoutBinding>inflateInternal(inflater, R.layout.ime_root_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ImeRootLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeRootLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the caller must attach the returned
    // root to a container.
    return ViewDataBinding.<ImeRootLayoutBinding>inflateInternal(inflater, R.layout.ime_root_layout, null, false, component);
  }

  public static ImeRootLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeRootLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the base bind builds for the view. The cast narrows that
    // result to the shared abstract type.
    return (ImeRootLayoutBinding)bind(component, view, R.layout.ime_root_layout);
  }
}
