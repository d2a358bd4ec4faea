/*
 * Inflates the dialog_chat_remark_name layout and holds typed references to its LinearLayout root,
 * a TextView, an ImageView and an EditText. The inflate overloads pass the new root to bind. bind
 * finds the three ids in order and throws naming the first absent one, so every field of a
 * returned binding is non-null.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatRemarkNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * Bound as an EditText; a view of another type under this id makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final EditText inputText;

  /**
   * Receives only views bind has confirmed are non-null.
   */
  private DialogChatRemarkNameBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull ImageView closeButton, @NonNull EditText inputText) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.inputText = inputText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent and without attaching.
   */
  @NonNull
  public static DialogChatRemarkNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatRemarkNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so root stays the layout root, which bind needs.
    View root = inflater.inflate(R.layout.dialog_chat_remark_name, parent, false);
    // If attachToParent is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a LinearLayout holding all three ids, or this throws.
   */
  @NonNull
  public static DialogChatRemarkNameBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break from any lookup skips the return at the end of this block.
    missingId: {
      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      return new DialogChatRemarkNameBinding((LinearLayout) rootView, addButton, closeButton,
          inputText);
    }
    // Example: if addButton and closeButton resolve but inputText does not, the message names
    // id/inputText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
