/*
 * Binds the dialog_chat_analysis_app_name layout, exposing its LinearLayout root and four
 * children: an add TextView, a close ImageView, an EditText for input and a RecyclerView. Either
 * inflate overload creates the view tree and hands it to bind. bind finds the four children in a
 * fixed order. If any is missing, bind stops at the first gap and throws with that view's resource
 * name.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisAppNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText inputText;

  /**
   * The RecyclerView is returned as found; nothing here sets an adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rcyCurrentNames;

  private DialogChatAnalysisAppNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addButton, @NonNull ImageView closeButton, @NonNull EditText inputText,
      @NonNull RecyclerView rcyCurrentNames) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.inputText = inputText;
    this.rcyCurrentNames = rcyCurrentNames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisAppNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisAppNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout parameters; when
    // attachToParent is true the root is added to parent below, which must then be non-null.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_app_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisAppNameBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in the order addButton, closeButton, inputText, rcyCurrentNames. The first
    // null ends checking, so the views after it are not looked up.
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
      // findChildViewById is generic, so the found view is cast to the declared type on
      // assignment. A view with this id but another class throws ClassCastException rather than
      // reaching the missing-id message.
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      id = R.id.rcyCurrentNames;
      RecyclerView rcyCurrentNames = ViewBindings.findChildViewById(rootView, id);
      if (rcyCurrentNames == null) {
        break missingId;
      }

      return new DialogChatAnalysisAppNameBinding((LinearLayout) rootView, addButton, closeButton,
          inputText, rcyCurrentNames);
    }
    // The resource name is derived from the id left over from the failed step, giving a message
    // like the prefix followed by the package-qualified id name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
