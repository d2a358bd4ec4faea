/*
 * Binds the item_chat_role_hobby_select layout, a RelativeLayout root holding an emoji text view
 * and an item text view. inflate builds the hierarchy and calls bind, which looks up both children
 * in order and throws, naming the first absent id.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemChatRoleHobbySelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final RTextView tvItem;

  /**
   * Private, so instances come only from bind, after both children have been found.
   */
  private ItemChatRoleHobbySelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvEmoji, @NonNull RTextView tvItem) {
    this.rootView = rootView;
    this.tvEmoji = tvEmoji;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoleHobbySelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoleHobbySelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflater returns the root rather than the parent.
    // Attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_role_hobby_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoleHobbySelectBinding bind(@NonNull View rootView) {
    int id;
    // tv_emoji is checked before tv_item, so if both are missing the message names tv_emoji.
    missingId: {
      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_item;
      // tvItem must be an RTextView or a subclass; otherwise this assignment throws
      // ClassCastException.
      RTextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemChatRoleHobbySelectBinding((RelativeLayout) rootView, tvEmoji, tvItem);
    }
    // Turns the failing id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
