/*
 * Abstract data-binding handle for the ime_analyze_guide layout. It exposes a title TextView, a
 * frame ImageView, an indicator LinearLayout, two dot views and a confirm TextView. Callers get an
 * instance from the static inflate or bind overloads. The overloads without a component read
 * DataBindingUtil's default component and delegate to the deprecated overloads, which pass
 * R.layout.ime_analyze_guide to the data binding library. ImeAnalyzeGuideBindingImpl fills the
 * fields from the inflated tree.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;

public abstract class ImeAnalyzeGuideBinding extends ViewDataBinding {
  @NonNull
  public final TextView guideConfirmTv;

  @NonNull
  public final View guideDotFirst;

  @NonNull
  public final View guideDotSecond;

  @NonNull
  public final ImageView guideFrameIv;

  @NonNull
  public final LinearLayout guideIndicator;

  @NonNull
  public final TextView tvGuideTitle;

  /**
   * The view arguments arrive already cast by the subclass constructor, in the same order as the
   * fields declared above.
   */
  protected ImeAnalyzeGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView guideConfirmTv, View guideDotFirst, View guideDotSecond, ImageView guideFrameIv,
      LinearLayout guideIndicator, TextView tvGuideTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideConfirmTv = guideConfirmTv;
    this.guideDotFirst = guideDotFirst;
    this.guideDotSecond = guideDotSecond;
    this.guideFrameIv = guideFrameIv;
    this.guideIndicator = guideIndicator;
    this.tvGuideTitle = tvGuideTitle;
  }

  @NonNull
  public static ImeAnalyzeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeAnalyzeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed on unchanged, so attaching to the given parent is the
    // caller's choice.
    return ViewDataBinding.<ImeAnalyzeGuideBinding>inflateInternal(inflater, R.layout.ime_analyze_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ImeAnalyzeGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeAnalyzeGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attaching, the root comes back detached.
    return ViewDataBinding.<ImeAnalyzeGuideBinding>inflateInternal(inflater, R.layout.ime_analyze_guide, null, false, component);
  }

  public static ImeAnalyzeGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeAnalyzeGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from ime_analyze_guide, because the result is cast to this
    // type.
    return (ImeAnalyzeGuideBinding)bind(component, view, R.layout.ime_analyze_guide);
  }
}
