/*
 * Gives typed access to the views of the profile-edit dialog layout, rooted at a LinearLayout.
 * inflate hands the inflated root to bind. bind checks five required children in order and returns
 * the holder only if all are present; otherwise it throws with the first missing view's resource
 * name.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisProfileEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final LinearLayout optionsContainer;

  @NonNull
  public final TextView titleText;

  /**
   * Private; only bind constructs it, after all five views are found.
   */
  private DialogChatAnalysisProfileEditBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView confirmButton,
      @NonNull TextView descriptionText, @NonNull LinearLayout optionsContainer,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.optionsContainer = optionsContainer;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisProfileEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisProfileEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens below only on request, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_profile_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisProfileEditBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, so on break it names the view that was missing. For
    // example, an absent descriptionText is reported even if optionsContainer and titleText are
    // also absent.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.optionsContainer;
      LinearLayout optionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsContainer == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new DialogChatAnalysisProfileEditBinding((LinearLayout) rootView, closeButton,
          confirmButton, descriptionText, optionsContainer, titleText);
    }
    // The resource name, in package:id/entry form, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
