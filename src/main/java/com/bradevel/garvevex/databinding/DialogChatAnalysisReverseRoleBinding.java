/*
 * Inflates the dialog_chat_analysis_reverse_role layout and holds typed references to its
 * LinearLayout root and nine child views, so callers avoid repeated id lookups. Both inflate
 * overloads end in bind. bind resolves every required id under the root in a fixed order, then
 * either builds an instance or throws, naming the first id it could not find. Every reference is
 * final and set once in the private constructor, so a returned binding has every field non-null.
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

/**
 * Instances come only from bind, called directly or through inflate, because the constructor is
 * private.
 */
public final class DialogChatAnalysisReverseRoleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it as a LinearLayout because bind
   * casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView myAvatarText;

  @NonNull
  public final TextView myBubbleText;

  @NonNull
  public final TextView myNameText;

  /**
   * The one ImageView among the child references; the other eight are TextViews, and bind's lookup
   * for this id expects an ImageView.
   */
  @NonNull
  public final ImageView partnerAvatarImage;

  @NonNull
  public final TextView partnerAvatarText;

  @NonNull
  public final TextView partnerBubbleText;

  @NonNull
  public final TextView partnerNameText;

  /**
   * Receives views that bind has already checked for null and stores them without further checks.
   */
  private DialogChatAnalysisReverseRoleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backButton, @NonNull TextView confirmButton,
      @NonNull TextView myAvatarText, @NonNull TextView myBubbleText,
      @NonNull TextView myNameText, @NonNull ImageView partnerAvatarImage,
      @NonNull TextView partnerAvatarText, @NonNull TextView partnerBubbleText,
      @NonNull TextView partnerNameText) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.confirmButton = confirmButton;
    this.myAvatarText = myAvatarText;
    this.myBubbleText = myBubbleText;
    this.myNameText = myNameText;
    this.partnerAvatarImage = partnerAvatarImage;
    this.partnerAvatarText = partnerAvatarText;
    this.partnerBubbleText = partnerBubbleText;
    this.partnerNameText = partnerNameText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container.
   */
  @NonNull
  public static DialogChatAnalysisReverseRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing attachToParent as true with a null parent throws a NullPointerException at addView,
   * since parent is dereferenced only on that branch.
   */
  @NonNull
  public static DialogChatAnalysisReverseRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false, so the returned View is the layout root itself and not
    // the parent, which is what bind needs; a non-null parent still supplies layout params.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_reverse_role, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, lets the same root then be handed to bind.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a view that already holds this layout. rootView must be a LinearLayout or the
   * cast in the return throws ClassCastException.
   */
  @NonNull
  public static DialogChatAnalysisReverseRoleBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // The return inside this labeled block runs only when all nine lookups succeed; any break
    // skips it and falls through to the exception code below.
    missingId: {
      id = R.id.backButton;
      TextView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.myAvatarText;
      TextView myAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (myAvatarText == null) {
        break missingId;
      }

      id = R.id.myBubbleText;
      TextView myBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (myBubbleText == null) {
        break missingId;
      }

      id = R.id.myNameText;
      TextView myNameText = ViewBindings.findChildViewById(rootView, id);
      if (myNameText == null) {
        break missingId;
      }

      id = R.id.partnerAvatarImage;
      ImageView partnerAvatarImage = ViewBindings.findChildViewById(rootView, id);
      if (partnerAvatarImage == null) {
        break missingId;
      }

      id = R.id.partnerAvatarText;
      TextView partnerAvatarText = ViewBindings.findChildViewById(rootView, id);
      if (partnerAvatarText == null) {
        break missingId;
      }

      id = R.id.partnerBubbleText;
      TextView partnerBubbleText = ViewBindings.findChildViewById(rootView, id);
      if (partnerBubbleText == null) {
        break missingId;
      }

      id = R.id.partnerNameText;
      TextView partnerNameText = ViewBindings.findChildViewById(rootView, id);
      if (partnerNameText == null) {
        break missingId;
      }

      // The root cast happens only after all nine lookups succeed, so a missing child is reported
      // by name before a wrong root type is detected.
      return new DialogChatAnalysisReverseRoleBinding((LinearLayout) rootView, backButton,
          confirmButton, myAvatarText, myBubbleText, myNameText, partnerAvatarImage,
          partnerAvatarText, partnerBubbleText, partnerNameText);
    }
    // getResourceName turns the int id back into its full name. Example: if backButton resolves
    // but confirmButton does not, id still holds R.id.confirmButton and the name is
    // com.bradevel.garvevex:id/confirmButton.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view ends binding with an exception rather than a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
