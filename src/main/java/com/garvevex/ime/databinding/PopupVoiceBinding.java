/*
 * Abstract data-binding holder for the popup_voice layout, exposing a background image, two icon
 * images and a VoiceWaveView as final fields. All static inflate and bind methods delegate to
 * ViewDataBinding with R.layout.popup_voice, and the library builds PopupVoiceBindingImpl for it.
 * The overloads without a component argument supply DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one. The root view is not a public field here; the subclass keeps
 * it privately.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;
import com.garvevex.ime.view.VoiceWaveView;

public abstract class PopupVoiceBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView recallIv;

  @NonNull
  public final ImageView sendIv;

  @NonNull
  public final VoiceWaveView voiceWave;

  /**
   * The subclass fills these four from slots 1 to 4 of its bindings array, passes 0 as the local
   * field count, and keeps slot 0, the root, for itself.
   */
  protected PopupVoiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView bgView, ImageView recallIv, ImageView sendIv, VoiceWaveView voiceWave) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bgView = bgView;
    this.recallIv = recallIv;
    this.sendIv = sendIv;
    this.voiceWave = voiceWave;
  }

  @NonNull
  public static PopupVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, root must be the parent to add the inflated view to.
    return ViewDataBinding.<PopupVoiceBinding>inflateInternal(inflater, R.layout.popup_voice, root, attachToRoot, component);
  }

  @NonNull
  public static PopupVoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PopupVoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PopupVoiceBinding>inflateInternal(inflater, R.layout.popup_voice, null, false, component);
  }

  public static PopupVoiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PopupVoiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from popup_voice.
    return (PopupVoiceBinding)bind(component, view, R.layout.popup_voice);
  }
}
