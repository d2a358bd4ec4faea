/*
 * Binds the view_phone_number_auth layout: a RelativeLayout root holding an ImageView with id
 * btn_back and a TextView with id tv_title. inflate builds the tree and passes its root to bind.
 * bind looks up both children and either returns a binding with every reference set or throws
 * naming the first missing id.
 */
package com.bradevel.garvevex.databinding;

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

import com.bradevel.garvevex.R;

public final class ViewPhoneNumberAuthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView tvTitle;

  private ViewPhoneNumberAuthBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneNumberAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPhoneNumberAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the root's layout params. Attaching happens through addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_phone_number_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPhoneNumberAuthBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts the binding.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only here, after both children have been found.
      return new ViewPhoneNumberAuthBinding((RelativeLayout) rootView, btnBack, tvTitle);
    }
    // id still holds the lookup that failed; for example, if only tv_title is absent, the message
    // names tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
