/*
 * Gives typed access to the fifteen child views of R.layout.activity_chat_analysis_parsing plus
 * its ConstraintLayout root. The inflate overloads inflate that layout and pass its root to bind.
 * bind fetches every required child by id in a fixed order and stops at the first absent one with
 * a NullPointerException that names it; otherwise it hands all of them to the private constructor.
 * A built instance therefore has no null fields, and getRoot returns the same object that the root
 * field holds.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityChatAnalysisParsingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final FrameLayout header;

  @NonNull
  public final FrameLayout imageStack;

  @NonNull
  public final FrameLayout previewArea;

  @NonNull
  public final TextView previewText;

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ImageView stackImageA;

  @NonNull
  public final ImageView stackImageB;

  @NonNull
  public final ImageView stackImageC;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final FrameLayout textCardBack;

  @NonNull
  public final FrameLayout textCardFront;

  @NonNull
  public final ImageView textPreviewIcon;

  @NonNull
  public final FrameLayout textStack;

  @NonNull
  public final TextView titleText;

  /**
   * Private and only called from bind after every lookup has succeeded; it stores the references
   * without further checks.
   */
  private ActivityChatAnalysisParsingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull LinearLayout contentContainer,
      @NonNull FrameLayout header, @NonNull FrameLayout imageStack,
      @NonNull FrameLayout previewArea, @NonNull TextView previewText,
      @NonNull ConstraintLayout root, @NonNull ImageView stackImageA,
      @NonNull ImageView stackImageB, @NonNull ImageView stackImageC,
      @NonNull TextView subtitleText, @NonNull FrameLayout textCardBack,
      @NonNull FrameLayout textCardFront, @NonNull ImageView textPreviewIcon,
      @NonNull FrameLayout textStack, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.contentContainer = contentContainer;
    this.header = header;
    this.imageStack = imageStack;
    this.previewArea = previewArea;
    this.previewText = previewText;
    this.root = root;
    this.stackImageA = stackImageA;
    this.stackImageB = stackImageB;
    this.stackImageC = stackImageC;
    this.subtitleText = subtitleText;
    this.textCardBack = textCardBack;
    this.textCardFront = textCardFront;
    this.textPreviewIcon = textPreviewIcon;
    this.textStack = textStack;
    this.titleText = titleText;
  }

  /**
   * Returns the layout root, the same object as the public root field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAnalysisParsingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout params from a container and the caller must
    // attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAnalysisParsingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return parent instead of the
    // layout root. Passing parent still builds layout params suited to it. The root is added by
    // hand afterwards, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat_analysis_parsing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatAnalysisParsingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labeled block lets any failed check jump straight to the error code below it, skipping
    // the constructor call.
    missingId: {
      id = R.id.closeButton;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but another class fails with ClassCastException rather than the
      // missing-view error.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imageStack;
      FrameLayout imageStack = ViewBindings.findChildViewById(rootView, id);
      if (imageStack == null) {
        break missingId;
      }

      id = R.id.previewArea;
      FrameLayout previewArea = ViewBindings.findChildViewById(rootView, id);
      if (previewArea == null) {
        break missingId;
      }

      id = R.id.previewText;
      TextView previewText = ViewBindings.findChildViewById(rootView, id);
      if (previewText == null) {
        break missingId;
      }

      // The root cast runs only after the first six lookups succeed, so a wrong root type is
      // reported as ClassCastException only if those views exist.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.stackImageA;
      ImageView stackImageA = ViewBindings.findChildViewById(rootView, id);
      if (stackImageA == null) {
        break missingId;
      }

      id = R.id.stackImageB;
      ImageView stackImageB = ViewBindings.findChildViewById(rootView, id);
      if (stackImageB == null) {
        break missingId;
      }

      id = R.id.stackImageC;
      ImageView stackImageC = ViewBindings.findChildViewById(rootView, id);
      if (stackImageC == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.textCardBack;
      FrameLayout textCardBack = ViewBindings.findChildViewById(rootView, id);
      if (textCardBack == null) {
        break missingId;
      }

      id = R.id.textCardFront;
      FrameLayout textCardFront = ViewBindings.findChildViewById(rootView, id);
      if (textCardFront == null) {
        break missingId;
      }

      id = R.id.textPreviewIcon;
      ImageView textPreviewIcon = ViewBindings.findChildViewById(rootView, id);
      if (textPreviewIcon == null) {
        break missingId;
      }

      id = R.id.textStack;
      FrameLayout textStack = ViewBindings.findChildViewById(rootView, id);
      if (textStack == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; several parameters share a type,
      // so a swap would compile and bind the wrong views.
      return new ActivityChatAnalysisParsingBinding((ConstraintLayout) rootView, closeButton,
          contentContainer, header, imageStack, previewArea, previewText, root, stackImageA,
          stackImageB, stackImageC, subtitleText, textCardBack, textCardFront, textPreviewIcon,
          textStack, titleText);
    }
    // Only reached by break, with id holding the first failed lookup in the order above: if both
    // previewText and titleText are absent, the message names only previewText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
