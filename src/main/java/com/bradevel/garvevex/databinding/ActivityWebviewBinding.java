/*
 * Connects the activity_webview layout to typed fields. inflate produces the detached tree, and
 * bind checks four required children in order before building the binding around the LinearLayout
 * root. The binding exposes the back button, the title bar with its title text, and a FrameLayout
 * named layoutWeb. None of these views is filled or configured here.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout layoutTitle;

  /**
   * A plain FrameLayout. bind only locates it and adds no content to it.
   */
  @NonNull
  public final FrameLayout layoutWeb;

  @NonNull
  public final TextView pageTitleTv;

  private ActivityWebviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RelativeLayout layoutTitle, @NonNull FrameLayout layoutWeb,
      @NonNull TextView pageTitleTv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.layoutTitle = layoutTitle;
    this.layoutWeb = layoutWeb;
    this.pageTitleTv = pageTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut that inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is the layout's own root. A requested
    // attach then calls addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order btn_back, layout_title, layout_web, pageTitleTv decides which id is
    // reported: if layout_web and pageTitleTv are both absent, layout_web is named.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_web;
      FrameLayout layoutWeb = ViewBindings.findChildViewById(rootView, id);
      if (layoutWeb == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      return new ActivityWebviewBinding((LinearLayout) rootView, btnBack, layoutTitle, layoutWeb,
          pageTitleTv);
    }
    // getResourceName expands the failing id into its package:type/name form, and the message is
    // thrown as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
