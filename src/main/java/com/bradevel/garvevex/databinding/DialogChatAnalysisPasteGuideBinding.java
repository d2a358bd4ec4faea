/*
 * Gives typed access to the views of the paste-guide dialog layout. Both inflate overloads end in
 * bind, which can also take a view inflated elsewhere. bind finds each required child by ID in a
 * fixed order and builds the holder only when all are found; otherwise it throws, naming the first
 * missing ID. guideRoot is the root view itself, so it and getRoot return the same object.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.MaskedFrameView;

public final class DialogChatAnalysisPasteGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout guideButtons;

  @NonNull
  public final MaskedFrameView guideFrame;

  @NonNull
  public final TextView guideGoWeChat;

  @NonNull
  public final TextView guidePaste;

  @NonNull
  public final ConstraintLayout guideRoot;

  @NonNull
  public final TextView guideStep3;

  @NonNull
  public final LinearLayout guideSteps;

  @NonNull
  public final TextView guideTitle;

  /**
   * Private, so a holder exists only after bind has found every view.
   */
  private DialogChatAnalysisPasteGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout guideButtons, @NonNull MaskedFrameView guideFrame,
      @NonNull TextView guideGoWeChat, @NonNull TextView guidePaste,
      @NonNull ConstraintLayout guideRoot, @NonNull TextView guideStep3,
      @NonNull LinearLayout guideSteps, @NonNull TextView guideTitle) {
    this.rootView = rootView;
    this.guideButtons = guideButtons;
    this.guideFrame = guideFrame;
    this.guideGoWeChat = guideGoWeChat;
    this.guidePaste = guidePaste;
    this.guideRoot = guideRoot;
    this.guideStep3 = guideStep3;
    this.guideSteps = guideSteps;
    this.guideTitle = guideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisPasteGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisPasteGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build fitting layout params, and attaching is
    // done below by hand. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_paste_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisPasteGuideBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it holding the first ID not found. For
    // example, if guideFrame is absent, the message names guideFrame and the later IDs are never
    // checked.
    missingId: {
      id = R.id.guideButtons;
      LinearLayout guideButtons = ViewBindings.findChildViewById(rootView, id);
      if (guideButtons == null) {
        break missingId;
      }

      id = R.id.guideFrame;
      MaskedFrameView guideFrame = ViewBindings.findChildViewById(rootView, id);
      if (guideFrame == null) {
        break missingId;
      }

      id = R.id.guideGoWeChat;
      TextView guideGoWeChat = ViewBindings.findChildViewById(rootView, id);
      if (guideGoWeChat == null) {
        break missingId;
      }

      id = R.id.guidePaste;
      TextView guidePaste = ViewBindings.findChildViewById(rootView, id);
      if (guidePaste == null) {
        break missingId;
      }

      // The root is cast here, not looked up. A root that is not a ConstraintLayout throws
      // ClassCastException at this point, before the later IDs are checked.
      ConstraintLayout guideRoot = (ConstraintLayout) rootView;

      id = R.id.guideStep3;
      TextView guideStep3 = ViewBindings.findChildViewById(rootView, id);
      if (guideStep3 == null) {
        break missingId;
      }

      id = R.id.guideSteps;
      LinearLayout guideSteps = ViewBindings.findChildViewById(rootView, id);
      if (guideSteps == null) {
        break missingId;
      }

      id = R.id.guideTitle;
      TextView guideTitle = ViewBindings.findChildViewById(rootView, id);
      if (guideTitle == null) {
        break missingId;
      }

      return new DialogChatAnalysisPasteGuideBinding((ConstraintLayout) rootView, guideButtons,
          guideFrame, guideGoWeChat, guidePaste, guideRoot, guideStep3, guideSteps, guideTitle);
    }
    // The full resource name, of the form package:id/entry, tells which required view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
