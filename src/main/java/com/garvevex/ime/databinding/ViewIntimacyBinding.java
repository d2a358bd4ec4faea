/*
 * Binds the intimacy layout, a RelativeLayout holding a background image and a text view. inflate
 * builds the tree detached from any parent, optionally adds it to one, and then calls bind. bind
 * looks up both children by id and returns the binding only if both are found.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;

public final class ViewIntimacyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final TextView tvIntimacy;

  private ViewIntimacyBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBg,
      @NonNull TextView tvIntimacy) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.tvIntimacy = tvIntimacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewIntimacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewIntimacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_intimacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewIntimacyBinding bind(@NonNull View rootView) {
    // Holds the id under lookup, so after a break it names the missing view, checking iv_bg first
    // and then tv_intimacy.
    int id;
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_intimacy;
      TextView tvIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacy == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind needs a RelativeLayout and throws
      // ClassCastException for any other view type.
      return new ViewIntimacyBinding((RelativeLayout) rootView, ivBg, tvIntimacy);
    }
    // Converted to a resource name only on failure, and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
