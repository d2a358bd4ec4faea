/*
 * Inflates or wraps the keyboard_try_receive_msg_view layout and holds typed references to its
 * root RelativeLayout, an avatar image, a message container and a title TextView. The inflate
 * overloads end in one that inflates without attaching, adds the root to the parent only when
 * asked, and then calls bind. bind finds the three children by ID in order and builds the binding
 * only when all three are present. Otherwise it throws a NullPointerException that names the first
 * missing ID.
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
import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public final class KeyboardTryReceiveMsgViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RImageView avatarIv;

  @androidx.annotation.NonNull
  public final RLinearLayout messageLayout;

  @androidx.annotation.NonNull
  public final TextView titleTv;

  private KeyboardTryReceiveMsgViewBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RImageView avatarIv, @androidx.annotation.NonNull RLinearLayout messageLayout,
      @androidx.annotation.NonNull TextView titleTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.messageLayout = messageLayout;
    this.titleTv = titleTv;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so that bind receives the layout's root rather than the parent. When
    // attachToParent is true, the parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.keyboard_try_receive_msg_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgViewBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Before each lookup, id is set to the ID being searched for, so a break carries the missing
    // ID out of the block; full success returns from inside it.
    missingId: {
      id = R.id.avatarIv;
      RImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.message_layout;
      RLinearLayout messageLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new KeyboardTryReceiveMsgViewBinding((RelativeLayout) rootView, avatarIv, messageLayout,
          titleTv);
    }
    // Example: if avatarIv is found but message_layout is not, id is R.id.message_layout here, and
    // titleTv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
