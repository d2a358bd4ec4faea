/*
 * Binds the item_share_chat_message_other row, a LinearLayout root with five named child views:
 * four TextViews and one nested LinearLayout. inflate builds the tree and calls bind. bind looks
 * up the five children in a fixed order and throws on the first one missing, so all public fields
 * are non-null once an instance exists.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemShareChatMessageOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emotionTitle;

  @NonNull
  public final TextView intentTitle;

  @NonNull
  public final LinearLayout interpretationContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final TextView otherAvatarText;

  private ItemShareChatMessageOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emotionTitle, @NonNull TextView intentTitle,
      @NonNull LinearLayout interpretationContainer, @NonNull TextView messageText,
      @NonNull TextView otherAvatarText) {
    this.rootView = rootView;
    this.emotionTitle = emotionTitle;
    this.intentTitle = intentTitle;
    this.interpretationContainer = interpretationContainer;
    this.messageText = messageText;
    this.otherAvatarText = otherAvatarText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShareChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShareChatMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeps attach false so that bind receives the row root rather than parent.
    View root = inflater.inflate(R.layout.item_share_chat_message_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShareChatMessageOtherBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Lookups run in the order emotionTitle, intentTitle, interpretationContainer, messageText,
    // otherAvatarText. Only the first absent view is reported, so if both titles were missing the
    // message names emotionTitle.
    missingId: {
      id = R.id.emotionTitle;
      TextView emotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (emotionTitle == null) {
        break missingId;
      }

      id = R.id.intentTitle;
      TextView intentTitle = ViewBindings.findChildViewById(rootView, id);
      if (intentTitle == null) {
        break missingId;
      }

      id = R.id.interpretationContainer;
      // The generic lookup takes its type from the assignment target. A view that has this id but
      // is of another type fails with ClassCastException instead of the missing-view error.
      LinearLayout interpretationContainer = ViewBindings.findChildViewById(rootView, id);
      if (interpretationContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.otherAvatarText;
      TextView otherAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatarText == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout, so a root of a different type throws
      // ClassCastException.
      return new ItemShareChatMessageOtherBinding((LinearLayout) rootView, emotionTitle,
          intentTitle, interpretationContainer, messageText, otherAvatarText);
    }
    // id holds the first missing view's id, and getResourceName turns it into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
