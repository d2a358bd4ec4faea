/*
 * Gives typed access to the two text views of the item_main_keyboard_list layout, whose top view
 * is an RLinearLayout returned by getRoot. Both inflate overloads build the tree and pass it to
 * bind. bind looks up tv_emoji and then tv_label, throwing with the name of the first one missing.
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

import com.ruffian.library.widget.RLinearLayout;
import com.bradevel.garvevex.R;

public final class ItemMainKeyboardListBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvLabel;

  private ItemMainKeyboardListBinding(@NonNull RLinearLayout rootView, @NonNull TextView tvEmoji,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.tvEmoji = tvEmoji;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainKeyboardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and done by addView instead, so the parent only supplies layout
    // parameters. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_main_keyboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainKeyboardListBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // id is set before each lookup, so if tv_emoji is present but tv_label is not, id equals
    // R.id.tv_label at the break.
    missingId: {
      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be an RLinearLayout and throws
      // ClassCastException otherwise.
      return new ItemMainKeyboardListBinding((RLinearLayout) rootView, tvEmoji, tvLabel);
    }
    // Produces the package-qualified name, for example one ending in id/tv_emoji when that view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
