/*
 * Binds the toast_keyboard_success layout, exposing its LinearLayout root through getRoot and its
 * message TextView as a public final field. Callers either inflate a new tree, optionally adding
 * it to a parent, or pass an existing root to bind; a root lacking the message view makes bind
 * throw instead of returning.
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
 * 类说明：toast_keyboard_success 视图绑定
 */
public final class ToastKeyboardSuccessBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView message;

  private ToastKeyboardSuccessBinding(@NonNull android.widget.LinearLayout rootView,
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
  public static ToastKeyboardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the inflated root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastKeyboardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.toast_keyboard_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastKeyboardSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = android.R.id.message;
      android.widget.TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      return new ToastKeyboardSuccessBinding((android.widget.LinearLayout) rootView, message);
    }
    // Reached only after the lookup fails; getResourceName yields the full package:type/name form
    // of the id for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
