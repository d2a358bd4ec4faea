/*
 * Binds the item_chat_role_hobby_all layout to a checkbox text view, an emoji text view and an
 * inner container, under a RelativeLayout root. inflate builds the hierarchy and calls bind, which
 * finds the three children in order and throws, naming the first id that is absent.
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

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemChatRoleHobbyAllBinding implements ViewBinding {
  /**
   * The RelativeLayout root; it is a different view from layoutRoot below, which is a child found
   * by id.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView checkbox;

  /**
   * Found as a descendant by the id layout_root. If that id were moved onto the root view,
   * findChildViewById would no longer see it and bind would throw.
   */
  @NonNull
  public final RLinearLayout layoutRoot;

  @NonNull
  public final TextView tvEmoji;

  private ItemChatRoleHobbyAllBinding(@NonNull RelativeLayout rootView,
      @NonNull RTextView checkbox, @NonNull RLinearLayout layoutRoot, @NonNull TextView tvEmoji) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.layoutRoot = layoutRoot;
    this.tvEmoji = tvEmoji;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoleHobbyAllBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoleHobbyAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root itself comes back. If attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_chat_role_hobby_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoleHobbyAllBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order checkbox, layout_root, tv_emoji. After a break, id holds the
    // first of these that was missing.
    missingId: {
      id = R.id.checkbox;
      RTextView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.layout_root;
      RLinearLayout layoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (layoutRoot == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ItemChatRoleHobbyAllBinding((RelativeLayout) rootView, checkbox, layoutRoot,
          tvEmoji);
    }
    // Converts the failing id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
