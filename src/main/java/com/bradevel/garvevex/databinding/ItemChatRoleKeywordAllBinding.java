/*
 * Binds the item_chat_role_keyword_all layout, whose root is an RRelativeLayout, to its checkbox
 * and emoji text views. inflate builds the hierarchy and calls bind, which finds both children in
 * order and throws, naming the first id that is absent.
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

public final class ItemChatRoleKeywordAllBinding implements ViewBinding {
  /**
   * getRoot() returns this as an RRelativeLayout, so callers get the library type without casting.
   */
  @NonNull
  private final RRelativeLayout rootView;

  @NonNull
  public final RTextView checkbox;

  @NonNull
  public final TextView tvEmoji;

  private ItemChatRoleKeywordAllBinding(@NonNull RRelativeLayout rootView,
      @NonNull RTextView checkbox, @NonNull TextView tvEmoji) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.tvEmoji = tvEmoji;
  }

  @Override
  @NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoleKeywordAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoleKeywordAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself is returned. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_chat_role_keyword_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoleKeywordAllBinding bind(@NonNull View rootView) {
    int id;
    // checkbox is checked before tv_emoji, and id keeps the last id tried, which after a break is
    // the missing one.
    missingId: {
      id = R.id.checkbox;
      RTextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not an RRelativeLayout.
      return new ItemChatRoleKeywordAllBinding((RRelativeLayout) rootView, checkbox, tvEmoji);
    }
    // getResourceName gives the readable name of the missing id for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
