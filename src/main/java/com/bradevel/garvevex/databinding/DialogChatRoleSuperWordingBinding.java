/*
 * Inflates the dialog_chat_role_super_wording layout and holds typed references to its
 * RRelativeLayout root and eight children. It looks up the same ids with the same view types as
 * DialogChatRoleHelperBinding, but inflates a different layout. Each inflate overload passes the
 * new root to bind. bind checks the ids in order and throws on the first missing one, otherwise
 * casting the root and building a binding whose fields are all non-null.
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
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogChatRoleSuperWordingBinding implements ViewBinding {
  /**
   * Must be an RRelativeLayout, since bind casts the root to that type.
   */
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final RLinearLayout btnAdd;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ImageView ivBtn;

  @NonNull
  public final ImageView ivClose;

  /**
   * Holds the view found under R.id.layout, stored from the constructor's parameter layout.
   */
  @NonNull
  public final RelativeLayout layout_2;

  @NonNull
  public final RTextView tvBtn;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvName;

  /**
   * Takes views bind has already found and stores them unchecked.
   */
  private DialogChatRoleSuperWordingBinding(@NonNull RRelativeLayout rootView,
      @NonNull RLinearLayout btnAdd, @NonNull RImageView ivAvatar, @NonNull ImageView ivBtn,
      @NonNull ImageView ivClose, @NonNull RelativeLayout layout, @NonNull RTextView tvBtn,
      @NonNull TextView tvDesc, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.ivAvatar = ivAvatar;
    this.ivBtn = ivBtn;
    this.ivClose = ivClose;
    // The view with id R.id.layout is kept under the name layout_2.
    this.layout_2 = layout;
    this.tvBtn = tvBtn;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static DialogChatRoleSuperWordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRoleSuperWordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root is the layout root, which keeps the bind call correct when
    // attaching below.
    View root = inflater.inflate(R.layout.dialog_chat_role_super_wording, parent, false);
    // If attachToParent is true, parent must be non-null or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be an RRelativeLayout holding all eight ids; otherwise this throws instead of
   * returning.
   */
  @NonNull
  public static DialogChatRoleSuperWordingBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return inside this block and goes to the exception code.
    missingId: {
      id = R.id.btn_add;
      RLinearLayout btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_btn;
      ImageView ivBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivBtn == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Expected to be a RelativeLayout; another type under this id makes the assignment throw
      // ClassCastException.
      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.tv_btn;
      RTextView tvBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBtn == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast only once every child lookup has succeeded.
      return new DialogChatRoleSuperWordingBinding((RRelativeLayout) rootView, btnAdd, ivAvatar,
          ivBtn, ivClose, layout, tvBtn, tvDesc, tvName);
    }
    // Example: if the first seven ids resolve but tv_name does not, id holds R.id.tv_name and the
    // message names id/tv_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
