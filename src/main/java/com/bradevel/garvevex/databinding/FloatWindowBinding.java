/*
 * Binds the float_window layout: a RelativeLayout root containing one required RRelativeLayout
 * child, floating. inflate creates the tree and bind finds that child, returning a binding only
 * when it exists.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

/**
 * 悬浮窗布局。
 */
public final class FloatWindowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RRelativeLayout floating;

  /**
   * Private; instances come only from bind, so floating has already been checked for null.
   */
  private FloatWindowBinding(@NonNull RelativeLayout rootView, @NonNull RRelativeLayout floating) {
    this.rootView = rootView;
    this.floating = floating;
  }

  /**
   * Returns the RelativeLayout type rather than plain View, so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the inflated root itself rather than parent, which the RelativeLayout cast in
    // bind depends on.
    View root = inflater.inflate(R.layout.float_window, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatWindowBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.floating;
      // The assignment fixes the type, so a floating view that is not an RRelativeLayout throws
      // ClassCastException rather than being reported as missing.
      RRelativeLayout floating = ViewBindings.findChildViewById(rootView, id);
      if (floating == null) {
        break missingId;
      }

      return new FloatWindowBinding((RelativeLayout) rootView, floating);
    }
    String name = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(name));
  }
}
