/*
 * Binds the dialog_simple_tip layout: an RRelativeLayout root holding a title text, a message
 * text, and left and right RTextView buttons. inflate builds the tree detached and passes it to
 * bind. bind resolves the four children in a fixed order and throws on the first one missing,
 * naming its id.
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
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogSimpleTipBinding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final RTextView btnLeft;

  @NonNull
  public final RTextView btnRight;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  /**
   * Receives the views in the order bind finds them; each is stored as given.
   */
  private DialogSimpleTipBinding(@NonNull RRelativeLayout rootView, @NonNull RTextView btnLeft,
      @NonNull RTextView btnRight, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSimpleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSimpleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, since it is joined by addView after
    // inflation.
    View root = inflater.inflate(R.layout.dialog_simple_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSimpleTipBinding bind(@NonNull View rootView) {
    // Tracks the id under lookup so the failure names the first absent view. For example, with
    // both buttons present but no tv_msg, the error names tv_msg and tv_title is never searched.
    int id;
    missingId: {
      id = R.id.btn_left;
      RTextView btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      RTextView btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not found, so a root of another type throws ClassCastException rather
      // than the missing-id error.
      return new DialogSimpleTipBinding((RRelativeLayout) rootView, btnLeft, btnRight, tvMsg,
          tvTitle);
    }
    // Only reached via a break, with id still holding the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
