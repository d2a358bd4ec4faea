/*
 * View-binding holder for item_chat_analysis_message_other, exposing eight child views under a
 * LinearLayout root. Two are custom types: intentTitle is a GradientTextView and
 * interpretationContainer is an InterpretationCardView. The rest are the message and time texts,
 * emotionTitle, and an avatar made of a container, an image and a text view. inflate inflates
 * detached, attaches only on request, and then calls bind. bind resolves the ids in a fixed order
 * and throws NullPointerException naming the first one missing, so a returned binding never has a
 * null field.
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

import com.drasalio.loveassist.view.GradientTextView;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.InterpretationCardView;

public final class ItemChatAnalysisMessageOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView emotionTitle;

  /**
   * The field is typed as GradientTextView, so the layout view with this id must be that class or
   * a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final GradientTextView intentTitle;

  /**
   * The same type rule applies here: the view with R.id.interpretationContainer must be an
   * InterpretationCardView.
   */
  @NonNull
  public final InterpretationCardView interpretationContainer;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final FrameLayout otherAvatarContainer;

  @NonNull
  public final ImageView otherAvatarImage;

  @NonNull
  public final TextView otherAvatarText;

  @NonNull
  public final TextView timeLabelText;

  /**
   * Parameter order matches bind's lookup order, which is alphabetical by id name.
   */
  private ItemChatAnalysisMessageOtherBinding(@NonNull LinearLayout rootView,
      @NonNull TextView emotionTitle, @NonNull GradientTextView intentTitle,
      @NonNull InterpretationCardView interpretationContainer, @NonNull TextView messageText,
      @NonNull FrameLayout otherAvatarContainer, @NonNull ImageView otherAvatarImage,
      @NonNull TextView otherAvatarText, @NonNull TextView timeLabelText) {
    this.rootView = rootView;
    this.emotionTitle = emotionTitle;
    this.intentTitle = intentTitle;
    this.interpretationContainer = interpretationContainer;
    this.messageText = messageText;
    this.otherAvatarContainer = otherAvatarContainer;
    this.otherAvatarImage = otherAvatarImage;
    this.otherAvatarText = otherAvatarText;
    this.timeLabelText = timeLabelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisMessageOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller owns where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisMessageOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. attachToRoot false keeps the inflated root as the value
    // passed to bind.
    View root = inflater.inflate(R.layout.item_chat_analysis_message_other, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here, before bind
      // runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisMessageOtherBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // Every required id is searched from rootView. Views nested inside interpretationContainer
      // or otherAvatarContainer are found the same way as top-level ones.
      id = R.id.emotionTitle;
      TextView emotionTitle = ViewBindings.findChildViewById(rootView, id);
      if (emotionTitle == null) {
        break missingId;
      }

      id = R.id.intentTitle;
      GradientTextView intentTitle = ViewBindings.findChildViewById(rootView, id);
      if (intentTitle == null) {
        break missingId;
      }

      id = R.id.interpretationContainer;
      // Like the other lookups, a missing view leaves id set to R.id.interpretationContainer for
      // the error message below.
      InterpretationCardView interpretationContainer = ViewBindings.findChildViewById(rootView, id);
      if (interpretationContainer == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.otherAvatarContainer;
      FrameLayout otherAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatarContainer == null) {
        break missingId;
      }

      id = R.id.otherAvatarImage;
      ImageView otherAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatarImage == null) {
        break missingId;
      }

      id = R.id.otherAvatarText;
      TextView otherAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (otherAvatarText == null) {
        break missingId;
      }

      id = R.id.timeLabelText;
      TextView timeLabelText = ViewBindings.findChildViewById(rootView, id);
      if (timeLabelText == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must also be a LinearLayout, or the
      // cast throws.
      return new ItemChatAnalysisMessageOtherBinding((LinearLayout) rootView, emotionTitle,
          intentTitle, interpretationContainer, messageText, otherAvatarContainer, otherAvatarImage,
          otherAvatarText, timeLabelText);
    }
    // With five views found and otherAvatarImage missing, id is R.id.otherAvatarImage and the
    // exception message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
