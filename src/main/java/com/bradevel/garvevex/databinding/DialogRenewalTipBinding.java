/*
 * Gives typed access to the dialog_renewal_tip layout's two RTextView buttons and its message
 * TextView. Both inflate overloads delegate to bind, which searches for three child ids in order.
 * bind returns the binding only when all three are found, and otherwise throws with the first
 * missing id's name.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogRenewalTipBinding implements ViewBinding {
  /**
   * Root view of the inflated layout, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView cancelBtn;

  @NonNull
  public final RTextView confirmBtn;

  @NonNull
  public final TextView tvMessage;

  /**
   * Private; bind constructs the binding only after each of the three lookups has returned a view.
   */
  private DialogRenewalTipBinding(@NonNull RelativeLayout rootView, @NonNull RTextView cancelBtn,
      @NonNull RTextView confirmBtn, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewalTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRenewalTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false so that the parent only provides layout parameters; adding the view happens
    // separately.
    View root = inflater.inflate(R.layout.dialog_renewal_tip, parent, false);
    // Callers that pass true must also pass a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRenewalTipBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id is set before each search. If cancel_btn resolves but confirm_btn does not, the error
    // names confirm_btn and tv_message is skipped.
    missingId: {
      id = R.id.cancel_btn;
      RTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      RTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires the root to be a
      // RelativeLayout.
      return new DialogRenewalTipBinding((RelativeLayout) rootView, cancelBtn, confirmBtn,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throws a NullPointerException whose message includes the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
