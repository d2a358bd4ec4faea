/*
 * Gives typed access to the dialog_banner layout: its RelativeLayout root, two image children and
 * a WebView. inflate builds the tree and passes it to bind. bind looks up the three children in a
 * fixed order and returns a holder only if all of them are found. Otherwise it throws, naming the
 * first id it could not find.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogBannerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBanner;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final WebView webView;

  private DialogBannerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBanner,
      @NonNull ImageView ivClose, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBanner = ivBanner;
    this.ivClose = ivClose;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching lets the inflater derive the root's layout parameters from
    // parent; the addView below attaches it only on request, and a null parent with attachToParent
    // true fails there.
    View root = inflater.inflate(R.layout.dialog_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBannerBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order iv_banner, iv_close, web_view, and each break leaves id set to
    // the one that failed. If iv_banner is missing, the message names iv_banner and the other two
    // are never looked up.
    missingId: {
      id = R.id.iv_banner;
      ImageView ivBanner = ViewBindings.findChildViewById(rootView, id);
      if (ivBanner == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Casting the root to RelativeLayout throws ClassCastException if the inflated tree has a
      // different root type.
      return new DialogBannerBinding((RelativeLayout) rootView, ivBanner, ivClose, webView);
    }
    // This point is reached only through a break, so bind never returns null: it either returns a
    // full holder or throws.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
