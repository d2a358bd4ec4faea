/*
 * View-binding holder for item_chat_analysis_message_me. It gives direct references to
 * messageText, timeLabelText, and the avatar views myAvatarContainer, myAvatarImage and
 * myAvatarText. Callers either inflate the layout, which then binds it, or bind an existing root.
 * Binding walks the five required ids in a fixed order and throws NullPointerException for the
 * first absent one, so every public field of a returned object is non-null.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemChatAnalysisMessageMeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout myAvatarContainer;

  @NonNull
  public final ImageView myAvatarImage;

  @NonNull
  public final TextView myAvatarText;

  @NonNull
  public final TextView timeLabelText;

  /**
   * Private, so instances come only from bind, after every view has been checked.
   */
  private ItemChatAnalysisMessageMeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageText, @NonNull FrameLayout myAvatarContainer,
      @NonNull ImageView myAvatarImage, @NonNull TextView myAvatarText,
      @NonNull TextView timeLabelText) {
    this.rootView = rootView;
    this.messageText = messageText;
    this.myAvatarContainer = myAvatarContainer;
    this.myAvatarImage = myAvatarImage;
    this.myAvatarText = myAvatarText;
    this.timeLabelText = timeLabelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisMessageMeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving the caller to place the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisMessageMeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the returned View is the new root and not the parent.
    View root = inflater.inflate(R.layout.item_chat_analysis_message_me, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisMessageMeBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.messageText;
      // Lookups run in the order messageText, myAvatarContainer, myAvatarImage, myAvatarText,
      // timeLabelText, so when several are missing only the earliest is reported.
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.myAvatarContainer;
      FrameLayout myAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarContainer == null) {
        break missingId;
      }

      id = R.id.myAvatarImage;
      // myAvatarImage is searched from rootView and not from myAvatarContainer, so it is found
      // wherever it sits below the root.
      ImageView myAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarImage == null) {
        break missingId;
      }

      id = R.id.myAvatarText;
      TextView myAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarText == null) {
        break missingId;
      }

      id = R.id.timeLabelText;
      TextView timeLabelText = ViewBindings.findChildViewById(rootView, id);
      if (timeLabelText == null) {
        break missingId;
      }

      // The root cast assumes item_chat_analysis_message_me has a LinearLayout at its top.
      return new ItemChatAnalysisMessageMeBinding((LinearLayout) rootView, messageText,
          myAvatarContainer, myAvatarImage, myAvatarText, timeLabelText);
    }
    // For example, if messageText and myAvatarContainer exist but myAvatarImage does not, the
    // exception names the myAvatarImage id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
