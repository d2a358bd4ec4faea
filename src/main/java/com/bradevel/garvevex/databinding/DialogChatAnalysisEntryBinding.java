/*
 * Wraps the dialog_chat_analysis_entry layout, whose root is a FrameLayout holding a close
 * TextView and two LinearLayout cards. Inflating passes the tree to bind, which finds the three
 * children by id. bind also stores the root itself as flBg, so flBg and getRoot() are the same
 * object. A missing child makes bind throw with that child's resource name.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisEntryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView closeButton;

  /**
   * This is the same instance as rootView; bind assigns it from the root, not from a child lookup.
   */
  @NonNull
  public final FrameLayout flBg;

  @NonNull
  public final LinearLayout pasteCard;

  @NonNull
  public final LinearLayout photoCard;

  private DialogChatAnalysisEntryBinding(@NonNull FrameLayout rootView,
      @NonNull TextView closeButton, @NonNull FrameLayout flBg, @NonNull LinearLayout pasteCard,
      @NonNull LinearLayout photoCard) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.flBg = flBg;
    this.pasteCard = pasteCard;
    this.photoCard = photoCard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisEntryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisEntryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent serves only for layout parameters here; the explicit add below attaches the root when
    // attachToParent is true and needs parent to be non-null then.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_entry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisEntryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up. This sits after the closeButton check, so
      // a missing closeButton is reported before a wrong root type would raise ClassCastException.
      FrameLayout flBg = (FrameLayout) rootView;

      id = R.id.pasteCard;
      // pasteCard is checked before photoCard; if both are absent, the message names pasteCard.
      LinearLayout pasteCard = ViewBindings.findChildViewById(rootView, id);
      if (pasteCard == null) {
        break missingId;
      }

      id = R.id.photoCard;
      LinearLayout photoCard = ViewBindings.findChildViewById(rootView, id);
      if (photoCard == null) {
        break missingId;
      }

      return new DialogChatAnalysisEntryBinding((FrameLayout) rootView, closeButton, flBg,
          pasteCard, photoCard);
    }
    // id still holds the failed lookup's id, so the message names closeButton, pasteCard or
    // photoCard, whichever failed first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
