/*
 * Holds typed references to the views of the dialog_new_role layout, so callers reach them without
 * their own lookups. Both inflate overloads end in bind, and a caller that already has an inflated
 * root can call bind directly. bind resolves nine child ids in a fixed order and builds the
 * instance only when all of them are found; otherwise it throws, naming the first id it could not
 * find. Every view field is final, so an instance always refers to the views of one inflated tree.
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

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogNewRoleBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed out through getRoot; it is private, so the public fields
   * expose only the views found by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView btnAdd;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivVip;

  @NonNull
  public final RelativeLayout layoutAvatar;

  @NonNull
  public final RRelativeLayout layoutRoot;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final RTextView tvIgnore;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private DialogNewRoleBinding(@NonNull RelativeLayout rootView, @NonNull RTextView btnAdd,
      @NonNull RImageView ivAvatar, @NonNull ImageView ivClose, @NonNull ImageView ivVip,
      @NonNull RelativeLayout layoutAvatar, @NonNull RRelativeLayout layoutRoot,
      @NonNull TextView tvDesc, @NonNull RTextView tvIgnore, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivAvatar = ivAvatar;
    this.ivClose = ivClose;
    this.ivVip = ivVip;
    this.layoutAvatar = layoutAvatar;
    this.layoutRoot = layoutRoot;
    this.tvDesc = tvDesc;
    this.tvIgnore = tvIgnore;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the layout's root gets no layout parameters from a container and
   * is left detached.
   */
  @NonNull
  public static DialogNewRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout parameters; attaching happens below, and
    // only when the caller asks for it.
    View root = inflater.inflate(R.layout.dialog_new_role, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewRoleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes its id into id before searching, so a break always leaves id naming the
    // view that was not found. For example, if btn_add resolves but iv_avatar does not, the
    // exception names iv_avatar and the remaining seven ids are never searched.
    missingId: {
      id = R.id.btn_add;
      RTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      id = R.id.layout_avatar;
      RelativeLayout layoutAvatar = ViewBindings.findChildViewById(rootView, id);
      if (layoutAvatar == null) {
        break missingId;
      }

      id = R.id.layout_root;
      RRelativeLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_ignore;
      RTextView tvIgnore = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnore == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // All nine lookups succeeded; the cast throws ClassCastException if the layout's root is not
      // a RelativeLayout.
      return new DialogNewRoleBinding((RelativeLayout) rootView, btnAdd, ivAvatar, ivClose, ivVip,
          layoutAvatar, layoutRoot, tvDesc, tvIgnore, tvTitle);
    }
    // Converts the numeric id into its full resource name so the exception message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
