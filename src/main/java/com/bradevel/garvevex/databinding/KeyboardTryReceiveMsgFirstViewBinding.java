/*
 * Inflates or wraps the keyboard_try_receive_msg_first_view layout and holds typed references to
 * its root RelativeLayout, an avatar image, a message container and two text views. Both inflate
 * overloads end in one that inflates without attaching, adds the root to the parent only when
 * asked, and then calls bind. bind finds each child by ID in a fixed order and builds the binding
 * only when all four are present. Otherwise it throws a NullPointerException that names the first
 * missing ID.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class KeyboardTryReceiveMsgFirstViewBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RImageView avatarIv;

  @androidx.annotation.NonNull
  public final RLinearLayout messageLayout;

  @androidx.annotation.NonNull
  public final RTextView tvFirstMsg;

  @androidx.annotation.NonNull
  public final RTextView tvSecondMsg;

  private KeyboardTryReceiveMsgFirstViewBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull RImageView avatarIv, @androidx.annotation.NonNull RLinearLayout messageLayout,
      @androidx.annotation.NonNull RTextView tvFirstMsg,
      @androidx.annotation.NonNull RTextView tvSecondMsg) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.messageLayout = messageLayout;
    this.tvFirstMsg = tvFirstMsg;
    this.tvSecondMsg = tvSecondMsg;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgFirstViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater) {
    // Inflates the layout with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgFirstViewBinding inflate(
      @androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false at this step so that the layout's own root comes back; when
    // attachToParent is true, the root is added to the non-null parent afterwards.
    View root = inflater.inflate(R.layout.keyboard_try_receive_msg_first_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static KeyboardTryReceiveMsgFirstViewBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // id is updated before each lookup so that a break leaves it naming the view that was not
    // found. A full match returns from inside the block.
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

      id = R.id.tv_first_msg;
      RTextView tvFirstMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstMsg == null) {
        break missingId;
      }

      id = R.id.tv_second_msg;
      RTextView tvSecondMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondMsg == null) {
        break missingId;
      }

      // The layout's root must be a RelativeLayout, or this cast throws ClassCastException.
      return new KeyboardTryReceiveMsgFirstViewBinding((RelativeLayout) rootView, avatarIv,
          messageLayout, tvFirstMsg, tvSecondMsg);
    }
    // Example: if avatarIv and message_layout are found but tv_first_msg is not, id is
    // R.id.tv_first_msg here, and tv_second_msg is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
