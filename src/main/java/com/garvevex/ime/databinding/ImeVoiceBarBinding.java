/*
 * Declares the binding for the ime_voice_bar layout, holding a logo image and a tips view as final
 * fields. Its static factories funnel into two calls: the inflate overloads into
 * ViewDataBinding.inflateInternal and the bind overloads into ViewDataBinding.bind. Each passes
 * R.layout.ime_voice_bar, and when the caller gives no component it uses DataBindingUtil's default
 * one.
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

public abstract class ImeVoiceBarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView tipsIv;

  /**
   * A concrete subclass supplies both views, taken from the inflated layout. _localFieldCount
   * tells the base class how many observable slots to track.
   */
  protected ImeVoiceBarBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView logoIv, TextView tipsIv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.logoIv = logoIv;
    this.tipsIv = tipsIv;
  }

  @NonNull
  public static ImeVoiceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeVoiceBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new view is added to root. With false, root is used only for
    // layout parameters.
    return ViewDataBinding.<ImeVoiceBarBinding>inflateInternal(inflater, R.layout.ime_voice_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ImeVoiceBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeVoiceBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The view is inflated without a parent, so the caller must place getRoot() into a view tree
    // itself.
    return ViewDataBinding.<ImeVoiceBarBinding>inflateInternal(inflater, R.layout.ime_voice_bar, null, false, component);
  }

  public static ImeVoiceBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeVoiceBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the base bind choose the binding class, and the view should be the root
    // of an ime_voice_bar layout for the cast to hold.
    return (ImeVoiceBarBinding)bind(component, view, R.layout.ime_voice_bar);
  }
}
