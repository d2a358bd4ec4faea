/*
 * Wraps an inflated dialog_role_generating layout whose root must be a LinearLayout. inflate
 * builds the view tree and hands it to bind, which only checks and casts the root because this
 * binding holds no child views.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradevel.garvevex.R;

public final class DialogRoleGeneratingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogRoleGeneratingBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRoleGeneratingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRoleGeneratingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the root keeps the layout params read from its own XML. Attaching, when
    // asked, happens afterwards through addView, so parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_role_generating, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRoleGeneratingBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException naming rootView. A root of any other type
    // fails in the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DialogRoleGeneratingBinding((LinearLayout) rootView);
  }
}
