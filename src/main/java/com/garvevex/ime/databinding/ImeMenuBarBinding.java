/*
 * Gives typed access to the views of the ime_menu_bar layout through final fields, plus static
 * entry points that inflate the layout or attach to a view that is already inflated. The two
 * subclasses shown look up views by id and pass them to the protected constructor in its fixed
 * parameter order. ImeMenuBarBindingImpl passes null for btnBack and closeIme, so code that reads
 * those two fields must handle null. Each overload without a component passes the default
 * component from DataBindingUtil to the overload that takes one.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garvevex.ime.R;
import com.garvevex.ime.container.bar.IntimacyView;
import com.ruffian.library.widget.RImageView;

/**
 * The fields are final and set only through the constructor, so a binding always refers to the
 * views of the tree it was made from.
 */
public abstract class ImeMenuBarBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout actionBarRoot;

  @NonNull
  public final ImageView autoAnalyze;

  @NonNull
  public final ImageView autoChsUnable;

  @NonNull
  public final RImageView autoType1;

  @NonNull
  public final RImageView autoType2;

  @NonNull
  public final LinearLayout autoTypeLayout;

  @NonNull
  public final ImageView autoTypeUnable;

  /**
   * Holds null when built by ImeMenuBarBindingImpl; only ImeMenuBarBindingLandImpl supplies a view
   * here.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView changeKeyIv;

  /**
   * Also null when built by ImeMenuBarBindingImpl, and set by ImeMenuBarBindingLandImpl.
   */
  @NonNull
  public final ImageView closeIme;

  @NonNull
  public final ImageView hiIv;

  @NonNull
  public final IntimacyView intimacyTv;

  @NonNull
  public final ImageView ivHideKeyboard;

  @NonNull
  public final ImageView ivMenuChsEnable;

  @NonNull
  public final RImageView ivMenuReplyEnable;

  @NonNull
  public final ImageView keyboardIv;

  @NonNull
  public final LinearLayout llAutoAnalyze;

  @NonNull
  public final LinearLayout llAutoType1;

  @NonNull
  public final LinearLayout llAutoType2;

  @NonNull
  public final View logoBgView;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final ImageView settingIv;

  @NonNull
  public final View vSpace;

  /**
   * Parameters follow field order, not slot order; a subclass passing its views in the wrong
   * position would place views under the wrong fields, or fail with a ClassCastException where the
   * types differ.
   */
  protected ImeMenuBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout actionBarRoot, ImageView autoAnalyze, ImageView autoChsUnable,
      RImageView autoType1, RImageView autoType2, LinearLayout autoTypeLayout,
      ImageView autoTypeUnable, ImageView btnBack, ImageView changeKeyIv, ImageView closeIme,
      ImageView hiIv, IntimacyView intimacyTv, ImageView ivHideKeyboard, ImageView ivMenuChsEnable,
      RImageView ivMenuReplyEnable, ImageView keyboardIv, LinearLayout llAutoAnalyze,
      LinearLayout llAutoType1, LinearLayout llAutoType2, View logoBgView, ImageView logoIv,
      ImageView settingIv, View vSpace) {
    // Both subclasses shown pass 0 local fields, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.actionBarRoot = actionBarRoot;
    this.autoAnalyze = autoAnalyze;
    this.autoChsUnable = autoChsUnable;
    this.autoType1 = autoType1;
    this.autoType2 = autoType2;
    this.autoTypeLayout = autoTypeLayout;
    this.autoTypeUnable = autoTypeUnable;
    this.btnBack = btnBack;
    this.changeKeyIv = changeKeyIv;
    this.closeIme = closeIme;
    this.hiIv = hiIv;
    this.intimacyTv = intimacyTv;
    this.ivHideKeyboard = ivHideKeyboard;
    this.ivMenuChsEnable = ivMenuChsEnable;
    this.ivMenuReplyEnable = ivMenuReplyEnable;
    this.keyboardIv = keyboardIv;
    this.llAutoAnalyze = llAutoAnalyze;
    this.llAutoType1 = llAutoType1;
    this.llAutoType2 = llAutoType2;
    this.logoBgView = logoBgView;
    this.logoIv = logoIv;
    this.settingIv = settingIv;
    this.vSpace = vSpace;
  }

  @NonNull
  public static ImeMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new view to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  @NonNull
  public static ImeMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ime_menu_bar and returns its binding, cast to this type.
    return ViewDataBinding.<ImeMenuBarBinding>inflateInternal(inflater, R.layout.ime_menu_bar, root, attachToRoot, component);
  }

  @NonNull
  public static ImeMenuBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  @NonNull
  public static ImeMenuBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller must add the returned root to a container.
    return ViewDataBinding.<ImeMenuBarBinding>inflateInternal(inflater, R.layout.ime_menu_bar, null, false, component);
  }

  public static ImeMenuBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as an Object.
   */
  @Deprecated
  public static ImeMenuBarBinding bind(@NonNull View view, @Nullable Object component) {
    // Use this when the layout is already inflated; view should be the root of an ime_menu_bar
    // tree.
    return (ImeMenuBarBinding)bind(component, view, R.layout.ime_menu_bar);
  }
}
