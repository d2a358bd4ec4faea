/*
 * Binds the dialog_update layout: a RelativeLayout root holding a close image, an update RTextView
 * button, an icon, an inner RRelativeLayout, a progress bar with its text, and title and
 * description texts. inflate builds the tree detached and passes it to bind. bind resolves the
 * eight children in a fixed order and throws a NullPointerException naming the first id it cannot
 * find.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogUpdateBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final RTextView btnUpdate;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Found by the layout_root id through a child lookup. It is a different object from the private
   * root returned by getRoot.
   */
  @NonNull
  public final RRelativeLayout layoutRoot;

  /**
   * The bar and progressTv are separate required views found by their own ids.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressTv;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogUpdateBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnClose,
      @NonNull RTextView btnUpdate, @NonNull ImageView ivIcon,
      @NonNull RRelativeLayout layoutRoot, @NonNull ProgressBar progressBar,
      @NonNull TextView progressTv, @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnUpdate = btnUpdate;
    this.ivIcon = ivIcon;
    this.layoutRoot = layoutRoot;
    this.progressBar = progressBar;
    this.progressTv = progressTv;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; with attachToParent true, parent must be non-null for the later addView.
    View root = inflater.inflate(R.layout.dialog_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpdateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the error names the first absent view. For example, if
    // progressBar is missing, the error names it and progressTv, tv_desc and tv_title are not
    // searched.
    int id;
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_update;
      RTextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      // The inner RRelativeLayout comes from a lookup below the root, not from the root itself.
      id = R.id.layout_root;
      RRelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressTv;
      TextView progressTv = ViewBindings.findChildViewById(rootView, id);
      if (progressTv == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeed. The root is cast to RelativeLayout, so any
      // other root type throws ClassCastException.
      return new DialogUpdateBinding((RelativeLayout) rootView, btnClose, btnUpdate, ivIcon, layoutRoot, progressBar, progressTv, tvDesc, tvTitle);
    }
    // Only a break reaches here. getResourceName turns the failed id into its qualified name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
