/*
 * Inflates or wraps the keyboard_try_send_msg_view layout and holds typed references to its root
 * RelativeLayout, an avatar image and a title TextView. The inflate overloads end in one that
 * inflates without attaching, adds the root to the parent only when asked, and then calls bind.
 * bind looks up the two children by ID in order and builds the binding only when both are found.
 * Otherwise it throws a NullPointerException that names the missing ID.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.bradevel.garvevex.R;

public final class KeyboardTrySendMsgViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RImageView avatarIv;

  @androidx.annotation.NonNull
  public final TextView titleTv;

  private KeyboardTrySendMsgViewBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RImageView avatarIv, @androidx.annotation.NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.titleTv = titleTv;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static KeyboardTrySendMsgViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates the layout standalone, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static KeyboardTrySendMsgViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root rather than the parent. The
    // root is added below, and that step needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.keyboard_try_send_msg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static KeyboardTrySendMsgViewBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding the missing view's ID; finding both views
    // returns from inside the block.
    missingId: {
      id = R.id.avatarIv;
      RImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new KeyboardTrySendMsgViewBinding((RelativeLayout) rootView, avatarIv, titleTv);
    }
    // Example: if avatarIv is found but titleTv is not, id is R.id.titleTv here, and the message
    // ends with that ID's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
