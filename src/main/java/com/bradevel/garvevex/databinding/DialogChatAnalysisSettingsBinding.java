/*
 * Inflates the dialog_chat_analysis_settings layout and keeps typed references to its LinearLayout
 * root and six required children. Either inflate overload passes the new root to bind. bind
 * resolves the ids in a fixed order and throws on the first one that is absent; otherwise it wraps
 * the views in a binding whose public fields are all non-null.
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

public final class DialogChatAnalysisSettingsBinding implements ViewBinding {
  /**
   * getRoot returns this same object, typed as LinearLayout because bind casts the root to that
   * type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView closeButton;

  /**
   * This and the other two settings sections are LinearLayouts, not single widgets. If the view
   * found under that id is another type, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout messageOwnerSettings;

  @NonNull
  public final LinearLayout profileSettings;

  @NonNull
  public final TextView profileTitle;

  @NonNull
  public final LinearLayout reverseRoleSettings;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private DialogChatAnalysisSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull ImageView closeButton,
      @NonNull LinearLayout messageOwnerSettings, @NonNull LinearLayout profileSettings,
      @NonNull TextView profileTitle, @NonNull LinearLayout reverseRoleSettings) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.messageOwnerSettings = messageOwnerSettings;
    this.profileSettings = profileSettings;
    this.profileTitle = profileTitle;
    this.reverseRoleSettings = reverseRoleSettings;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attaching.
   */
  @NonNull
  public static DialogChatAnalysisSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached even when attaching is requested, so root is the layout root that bind
    // expects.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_settings, parent, false);
    // A true flag with a null parent throws a NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all six ids; otherwise the call throws instead of
   * returning.
   */
  @NonNull
  public static DialogChatAnalysisSettingsBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // A break from any lookup jumps past the return at the end of this block.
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

      id = R.id.messageOwnerSettings;
      LinearLayout messageOwnerSettings = ViewBindings.findChildViewById(rootView, id);
      if (messageOwnerSettings == null) {
        break missingId;
      }

      id = R.id.profileSettings;
      LinearLayout profileSettings = ViewBindings.findChildViewById(rootView, id);
      if (profileSettings == null) {
        break missingId;
      }

      id = R.id.profileTitle;
      TextView profileTitle = ViewBindings.findChildViewById(rootView, id);
      if (profileTitle == null) {
        break missingId;
      }

      id = R.id.reverseRoleSettings;
      LinearLayout reverseRoleSettings = ViewBindings.findChildViewById(rootView, id);
      if (reverseRoleSettings == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child is found.
      return new DialogChatAnalysisSettingsBinding((LinearLayout) rootView, cancelButton,
          closeButton, messageOwnerSettings, profileSettings, profileTitle, reverseRoleSettings);
    }
    // Example: if cancelButton and closeButton resolve but messageOwnerSettings does not, id holds
    // R.id.messageOwnerSettings and the message ends with id/messageOwnerSettings.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
