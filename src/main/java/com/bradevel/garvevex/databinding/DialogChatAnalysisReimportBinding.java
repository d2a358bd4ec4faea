/*
 * Gives typed access to the views of the reimport dialog layout, rooted at a ConstraintLayout.
 * Both inflate overloads end in bind, which can also wrap an already inflated view. bind looks up
 * seven required children in declaration order and builds the holder only if every one is found;
 * the first one missing stops the search and is named in the thrown exception.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisReimportBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns the ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final LinearLayout contentCard;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final TextView reimportButton;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind constructs this, so all fields are non-null whenever a holder exists.
   */
  private DialogChatAnalysisReimportBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView cancelButton, @NonNull LinearLayout contentCard,
      @NonNull TextView descriptionText, @NonNull ImageView ivClose, @NonNull ImageView ivTop,
      @NonNull TextView reimportButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentCard = contentCard;
    this.descriptionText = descriptionText;
    this.ivClose = ivClose;
    this.ivTop = ivTop;
    this.reimportButton = reimportButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisReimportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisReimportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. Attaching is done below when asked, and then it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_reimport, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisReimportBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID to id first, so breaking out leaves the missing one there. For
    // example, with iv_close absent, iv_top and the later IDs are not searched.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.contentCard;
      LinearLayout contentCard = ViewBindings.findChildViewById(rootView, id);
      if (contentCard == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.reimportButton;
      TextView reimportButton = ViewBindings.findChildViewById(rootView, id);
      if (reimportButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a ConstraintLayout.
      return new DialogChatAnalysisReimportBinding((ConstraintLayout) rootView, cancelButton,
          contentCard, descriptionText, ivClose, ivTop, reimportButton, titleText);
    }
    // This is the full resource name, for example one ending in id/iv_close, so the message names
    // the layout's missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
