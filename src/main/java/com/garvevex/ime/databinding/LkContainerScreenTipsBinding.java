/*
 * Holds typed references to the views of the lk_container_screen_tips layout: a ConstraintLayout
 * root with a protocol checkbox and row, a protocol text, a close image, a go-album button and two
 * more images. Both inflate methods end in bind, which finds each child view in order and throws
 * on the first one that is missing. The root is exposed twice, as getRoot and as tipsRoot, and
 * both are the same object.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;

public final class LkContainerScreenTipsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RCheckBox cbProtocol;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llProtocol;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final ConstraintLayout tipsRoot;

  @NonNull
  public final RTextView tvGoAlbum;

  /**
   * Declared as an ImageView, so the view with id tv_title in this layout is an image, whereas the
   * other bindings read the same id as a TextView.
   */
  @NonNull
  public final ImageView tvTitle;

  @NonNull
  public final ImageView vIntroduce;

  private LkContainerScreenTipsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RCheckBox cbProtocol, @NonNull ImageView ivClose, @NonNull LinearLayout llProtocol,
      @NonNull TextView protocolTv, @NonNull ConstraintLayout tipsRoot, @NonNull RTextView tvGoAlbum,
      @NonNull ImageView tvTitle, @NonNull ImageView vIntroduce) {
    this.rootView = rootView;
    this.cbProtocol = cbProtocol;
    this.ivClose = ivClose;
    this.llProtocol = llProtocol;
    this.protocolTv = protocolTv;
    this.tipsRoot = tipsRoot;
    this.tvGoAlbum = tvGoAlbum;
    this.tvTitle = tvTitle;
    this.vIntroduce = vIntroduce;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LkContainerScreenTipsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LkContainerScreenTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout params, and addView below
    // attaches the view, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.lk_container_screen_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LkContainerScreenTipsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The lookups run in order and the first null result breaks out with id naming it, so only one
    // missing view is reported per call.
    missingId: {
      id = R.id.cb_protocol;
      RCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_protocol;
      LinearLayout llProtocol = ViewBindings.findChildViewById(rootView, id);
      if (llProtocol == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only the
      // children and never matches rootView itself; a root that is not a ConstraintLayout throws
      // ClassCastException here, before the remaining lookups.
      ConstraintLayout tipsRoot = (ConstraintLayout) rootView;

      id = R.id.tv_go_album;
      RTextView tvGoAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvGoAlbum == null) {
        break missingId;
      }

      id = R.id.tv_title;
      ImageView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_introduce;
      ImageView vIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (vIntroduce == null) {
        break missingId;
      }

      // tipsRoot and the cast rootView are the same view, so the binding holds the root in two
      // fields.
      return new LkContainerScreenTipsBinding((ConstraintLayout) rootView, cbProtocol, ivClose,
          llProtocol, protocolTv, tipsRoot, tvGoAlbum, tvTitle, vIntroduce);
    }
    // This line only runs after a break, and getResourceName renders the failed id as a resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
