/*
 * Gives typed access to the dialog_chat_analysis_delete layout: a LinearLayout root, an ImageView
 * close control and four TextViews for cancel, confirm, description and title. The inflate
 * overloads delegate to bind. bind performs five id lookups in sequence and builds the holder only
 * when every one of them succeeds. A failed lookup ends in a NullPointerException carrying that
 * view's resource name.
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

public final class DialogChatAnalysisDeleteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Unlike the other children, closeButton is an ImageView, so the view under this id must be an
   * ImageView or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final TextView titleText;

  private DialogChatAnalysisDeleteBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull TextView confirmButton, @NonNull TextView descriptionText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, with parent used only for layout parameters, and is attached
    // below on request; requesting attachment with a null parent throws.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisDeleteBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is cancelButton, closeButton, confirmButton, descriptionText, titleText. If
    // only titleText is absent, four lookups succeed before the break, and the message names
    // titleText.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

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

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The constructor arguments follow the same order as the lookups; the root is cast to
      // LinearLayout, which throws ClassCastException for any other root class.
      return new DialogChatAnalysisDeleteBinding((LinearLayout) rootView, cancelButton, closeButton,
          confirmButton, descriptionText, titleText);
    }
    // Only the first missing id is reported, so fixing one missing view can expose the next one on
    // the following run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
