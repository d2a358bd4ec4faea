/*
 * Wraps the dialog_chat_analysis_confirm_name layout, with a LinearLayout root and four TextView
 * children for cancel, close, confirm and a description. Inflation runs through bind, which checks
 * each child by id in a fixed sequence. bind either returns a holder with all four views set or
 * throws for the first one it cannot find.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisConfirmNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  /**
   * Here closeButton is typed as TextView, while other bindings in this package type the same
   * R.id.closeButton as ImageView. bind therefore requires a TextView under this id in this
   * layout, or the assignment throws ClassCastException.
   */
  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView descriptionText;

  private DialogChatAnalysisConfirmNameBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView closeButton, @NonNull TextView confirmButton,
      @NonNull TextView descriptionText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.closeButton = closeButton;
    this.confirmButton = confirmButton;
    this.descriptionText = descriptionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisConfirmNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisConfirmNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent contributes layout parameters only; the root is attached afterwards, and only when
    // attachToParent is true, in which case a null parent throws.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_confirm_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisConfirmNameBinding bind(@NonNull View rootView) {
    int id;
    // The lookups go in the order cancelButton, closeButton, confirmButton, descriptionText, and
    // each break preserves the failing id for the message below.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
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

      // The root is cast to LinearLayout, so a different root type fails with ClassCastException
      // even when all four children were found.
      return new DialogChatAnalysisConfirmNameBinding((LinearLayout) rootView, cancelButton,
          closeButton, confirmButton, descriptionText);
    }
    // This code runs only after a break, never after a successful lookup, so the message always
    // names a view that was actually absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
