/*
 * Declares the binding for the ime_super_wording_reply layout. Each id-bearing view, plus the
 * binding of an included tips layout, is exposed as a final public field, and static factories
 * either inflate the layout or attach to an existing view. The inflate and bind overloads that
 * take no component pass DataBindingUtil's default component to the overload that does. Those
 * overloads call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.ime_super_wording_reply. A concrete subclass supplies every view through the protected
 * constructor.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garvevex.ime.R;

public abstract class ImeSuperWordingReplyBinding extends ViewDataBinding {
  @NonNull
  public final TextView changeRelation;

  @NonNull
  public final ImageView closeIv;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView img1;

  @NonNull
  public final ImageView img2;

  @NonNull
  public final ImageView img3;

  @NonNull
  public final ImageView jumpBottomIv;

  @NonNull
  public final LinearLayout loadingContainer;

  @NonNull
  public final RecyclerView replyRecyclerView;

  @NonNull
  public final FrameLayout selectRelationContainer;

  @NonNull
  public final ImageView superWordingLogo;

  /**
   * Unlike the other fields, this one holds a nested binding rather than a View, so the tips views
   * are reached through its own fields.
   */
  @NonNull
  public final SuperWordingRelationTipsBinding tipsLayout;

  /**
   * _localFieldCount is the number of observable slots the base class tracks. The concrete
   * subclass passes 1, for the included tips binding.
   */
  protected ImeSuperWordingReplyBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView changeRelation, ImageView closeIv, FrameLayout contentLayout, ImageView img1, ImageView img2, ImageView img3, ImageView jumpBottomIv, LinearLayout loadingContainer, RecyclerView replyRecyclerView, FrameLayout selectRelationContainer, ImageView superWordingLogo, SuperWordingRelationTipsBinding tipsLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.changeRelation = changeRelation;
    this.closeIv = closeIv;
    this.contentLayout = contentLayout;
    this.img1 = img1;
    this.img2 = img2;
    this.img3 = img3;
    this.jumpBottomIv = jumpBottomIv;
    this.loadingContainer = loadingContainer;
    this.replyRecyclerView = replyRecyclerView;
    this.selectRelationContainer = selectRelationContainer;
    this.superWordingLogo = superWordingLogo;
    this.tipsLayout = tipsLayout;
  }

  @NonNull
  public static ImeSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Relies on whatever default component was set through DataBindingUtil, which is null if none
    // was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the new view is not added
    // to it. With true, the view is added to root.
    return ViewDataBinding.<ImeSuperWordingReplyBinding>inflateInternal(inflater, R.layout.ime_super_wording_reply, root, attachToRoot, component);
  }

  @NonNull
  public static ImeSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ImeSuperWordingReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the root comes back detached, so the caller must add getRoot()
    // to a view tree itself.
    return ViewDataBinding.<ImeSuperWordingReplyBinding>inflateInternal(inflater, R.layout.ime_super_wording_reply, null, false, component);
  }

  public static ImeSuperWordingReplyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ImeSuperWordingReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding class to build, and the cast expects the
    // view to be the root of this layout.
    return (ImeSuperWordingReplyBinding)bind(component, view, R.layout.ime_super_wording_reply);
  }
}
