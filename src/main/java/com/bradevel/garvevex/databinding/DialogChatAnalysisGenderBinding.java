/*
 * Binds the dialog_chat_analysis_gender layout, exposing a LinearLayout root, a close ImageView
 * and two parallel groups of card, label and mask for the boy and girl choices. Inflation
 * delegates to bind. bind checks seven children in a fixed order and constructs the holder only
 * when all seven are found. The first absent child stops the checks and raises a
 * NullPointerException with its resource name.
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

public final class DialogChatAnalysisGenderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView boyCard;

  @NonNull
  public final TextView boyLabel;

  /**
   * This is typed as a plain View, so any view class under this id binds without a cast failure.
   */
  @NonNull
  public final View boyMask;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView girlCard;

  @NonNull
  public final TextView girlLabel;

  /**
   * As with boyMask, any View subclass is accepted for this id.
   */
  @NonNull
  public final View girlMask;

  private DialogChatAnalysisGenderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView boyCard, @NonNull TextView boyLabel, @NonNull View boyMask,
      @NonNull ImageView closeButton, @NonNull ImageView girlCard, @NonNull TextView girlLabel,
      @NonNull View girlMask) {
    this.rootView = rootView;
    this.boyCard = boyCard;
    this.boyLabel = boyLabel;
    this.boyMask = boyMask;
    this.closeButton = closeButton;
    this.girlCard = girlCard;
    this.girlLabel = girlLabel;
    this.girlMask = girlMask;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used for layout parameters only, and is added to
    // parent below when requested; a null parent then throws.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_gender, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisGenderBinding bind(@NonNull View rootView) {
    int id;
    // The checks run boyCard, boyLabel, boyMask, closeButton, girlCard, girlLabel, girlMask, so
    // the boy group is fully verified before the close control and the girl group.
    missingId: {
      id = R.id.boyCard;
      ImageView boyCard = ViewBindings.findChildViewById(rootView, id);
      if (boyCard == null) {
        break missingId;
      }

      id = R.id.boyLabel;
      TextView boyLabel = ViewBindings.findChildViewById(rootView, id);
      if (boyLabel == null) {
        break missingId;
      }

      id = R.id.boyMask;
      View boyMask = ViewBindings.findChildViewById(rootView, id);
      if (boyMask == null) {
        break missingId;
      }

      id = R.id.closeButton;
      // closeButton here must be an ImageView; the generic lookup casts on assignment and throws
      // ClassCastException for another class.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.girlCard;
      ImageView girlCard = ViewBindings.findChildViewById(rootView, id);
      if (girlCard == null) {
        break missingId;
      }

      id = R.id.girlLabel;
      TextView girlLabel = ViewBindings.findChildViewById(rootView, id);
      if (girlLabel == null) {
        break missingId;
      }

      id = R.id.girlMask;
      View girlMask = ViewBindings.findChildViewById(rootView, id);
      if (girlMask == null) {
        break missingId;
      }

      // The arguments follow the field order, and the root is cast to LinearLayout, which fails
      // with ClassCastException for any other root type.
      return new DialogChatAnalysisGenderBinding((LinearLayout) rootView, boyCard, boyLabel,
          boyMask, closeButton, girlCard, girlLabel, girlMask);
    }
    // The reported id is the first of the seven that could not be found; later ones are not
    // examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
