/*
 * Binds the dialog_quick_bind_auth layout, whose root is an RRelativeLayout that is also exposed
 * as layoutLogin. bind finds two child views by id and takes layoutLogin straight from the root. A
 * missing child makes bind throw with that child's resource name.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class DialogQuickBindAuthBinding implements ViewBinding {
  /**
   * Same object as layoutLogin; getRoot returns it.
   */
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final TextView changeTv;

  /**
   * This is the root view itself rather than a child found by id, so it can never be reported as
   * missing.
   */
  @NonNull
  public final RRelativeLayout layoutLogin;

  @NonNull
  public final TextView tvText;

  /**
   * bind passes the root here twice, as rootView and as layoutLogin.
   */
  private DialogQuickBindAuthBinding(@NonNull RRelativeLayout rootView,
      @NonNull TextView changeTv, @NonNull RRelativeLayout layoutLogin, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.changeTv = changeTv;
    this.layoutLogin = layoutLogin;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuickBindAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQuickBindAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; attaching is decided by the flag below.
    View root = inflater.inflate(R.layout.dialog_quick_bind_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQuickBindAuthBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // If changeTv is absent, the break occurs with id still set to changeTv, and tv_text is never
    // searched.
    missingId: {
      id = R.id.changeTv;
      TextView changeTv = ViewBindings.findChildViewById(rootView, id);
      if (changeTv == null) {
        break missingId;
      }

      // No lookup and no id update happen here; a root that is not an RRelativeLayout throws
      // ClassCastException.
      RRelativeLayout layoutLogin = (RRelativeLayout) rootView;

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      // Both lookups succeeded, so every field of the binding is non-null.
      return new DialogQuickBindAuthBinding((RRelativeLayout) rootView, changeTv, layoutLogin,
          tvText);
    }
    // Turns the failed id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
