/*
 * Binds the R.layout.dialog_login_privacy layout, rooted in an RRelativeLayout, to two RTextView
 * buttons and two TextViews named tvMsg and tvTitle. inflate builds the tree and passes its root
 * to bind. bind resolves btn_no, btn_ok, tv_msg and tv_title in that order, and only creates the
 * holder when all exist. A failure throws NullPointerException with the resource name of the first
 * absent id, so later ids are not checked.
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

public final class DialogLoginPrivacyBinding implements ViewBinding {
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final RTextView btnNo;

  @NonNull
  public final RTextView btnOk;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvTitle;

  private DialogLoginPrivacyBinding(@NonNull RRelativeLayout rootView, @NonNull RTextView btnNo,
      @NonNull RTextView btnOk, @NonNull TextView tvMsg, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.tvMsg = tvMsg;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoginPrivacyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the root as the return value. addView then attaches
    // it, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_login_privacy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoginPrivacyBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // The search is limited to views under this root, so an R.id.btn_ok used by other layouts
      // does not interfere.
      id = R.id.btn_no;
      RTextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      RTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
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

      // The cast to RRelativeLayout throws ClassCastException if the layout's top element is of a
      // different type, even after all four children were found.
      return new DialogLoginPrivacyBinding((RRelativeLayout) rootView, btnNo, btnOk, tvMsg,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
