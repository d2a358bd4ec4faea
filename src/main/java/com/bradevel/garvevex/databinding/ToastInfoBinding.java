/*
 * Wraps the inflated info toast layout: inflate builds the view tree from R.layout.toast_info, and
 * bind checks it for the TextView android.R.id.message before building the binding around the root
 * and that text view.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

/**
 * 类说明：info Toast 视图绑定
 */
public final class ToastInfoBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView message;

  private ToastInfoBinding(@NonNull android.widget.LinearLayout rootView,
      @NonNull android.widget.TextView message) {
    this.rootView = rootView;
    this.message = message;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastInfoBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block exits early only when the child is missing; id is declared outside it so
    // the error path can turn that id into its resource name for the exception message.
    missingId: {
      id = android.R.id.message;
      android.widget.TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ToastInfoBinding((android.widget.LinearLayout) rootView, message);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
