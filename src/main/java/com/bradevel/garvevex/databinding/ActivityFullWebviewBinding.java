/*
 * Binds the activity_full_webview layout, a FrameLayout root holding a back image and another
 * FrameLayout, to typed fields. inflate builds the tree and always routes it through bind, which
 * requires both child ids and throws with the name of whichever is missing first.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityFullWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Exposed only as a FrameLayout, so anything shown inside it has to be added through ViewGroup
   * methods such as addView.
   */
  @NonNull
  public final FrameLayout layoutWeb;

  private ActivityFullWebviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull FrameLayout layoutWeb) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutWeb = layoutWeb;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFullWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFullWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that the returned view is the layout root and not parent; a non-null
    // parent is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_full_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * btn_back is checked before layout_web, so if both are absent only btn_back is named in the
   * exception.
   */
  @NonNull
  public static ActivityFullWebviewBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_web;
      FrameLayout layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

      // rootView must be a FrameLayout or this cast throws ClassCastException.
      return new ActivityFullWebviewBinding((FrameLayout) rootView, btnBack, layoutWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
