/*
 * Gives typed access to the views of the report-issue dialog layout, rooted at a LinearLayout.
 * inflate delegates to bind, which also accepts a view inflated elsewhere. bind looks up six
 * required children in order, one of them an RTextView from an imported widget library, and builds
 * the holder only when all are present; otherwise it throws, naming the first missing ID.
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

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogChatAnalysisReportIssueBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText backgroundInput;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView saveButton;

  /**
   * Declared as RTextView, so the view with ID save_for_keyboard must be that class or a subclass,
   * or bind throws ClassCastException.
   */
  @NonNull
  public final RTextView saveForKeyboard;

  @NonNull
  public final TextView skipButton;

  /**
   * Private; bind calls it only after all six lookups succeed.
   */
  private DialogChatAnalysisReportIssueBinding(@NonNull LinearLayout rootView,
      @NonNull EditText backgroundInput, @NonNull ImageView closeButton,
      @NonNull TextView countText, @NonNull TextView saveButton,
      @NonNull RTextView saveForKeyboard, @NonNull TextView skipButton) {
    this.rootView = rootView;
    this.backgroundInput = backgroundInput;
    this.closeButton = closeButton;
    this.countText = countText;
    this.saveButton = saveButton;
    this.saveForKeyboard = saveForKeyboard;
    this.skipButton = skipButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisReportIssueBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisReportIssueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens below on request, and then it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_report_issue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisReportIssueBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being searched, so a break reports the first absent view. For example, a
    // missing countText is named, and saveButton onward are never checked.
    missingId: {
      id = R.id.backgroundInput;
      EditText backgroundInput = ViewBindings.findChildViewById(rootView, id);
      if (backgroundInput == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.countText;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      TextView saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.save_for_keyboard;
      RTextView saveForKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (saveForKeyboard == null) {
        break missingId;
      }

      id = R.id.skipButton;
      TextView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogChatAnalysisReportIssueBinding((LinearLayout) rootView, backgroundInput,
          closeButton, countText, saveButton, saveForKeyboard, skipButton);
    }
    // The resource name, in package:id/entry form, is used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
