/*
 * Wraps the log-out layout in a typed holder for its LinearLayout root and seven required views,
 * including an agreement row with a checkbox and text and a confirm button. inflate creates the
 * tree unattached and passes its root to bind. bind resolves the ids in order and either
 * constructs the holder or throws naming the first missing id. The fields are set only in the
 * private constructor.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityLogOutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnConfirm;

  /**
   * RCheckBox comes from an outside widget library; the view under checkbox in this layout must be
   * of that class, or bind fails the assignment with ClassCastException.
   */
  @NonNull
  public final RCheckBox checkbox;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final TextView tvAgreement;

  private ActivityLogOutBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnConfirm, @NonNull RCheckBox checkbox,
      @NonNull LinearLayout layoutAgreement, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView pageTitleTv, @NonNull TextView tvAgreement) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnConfirm = btnConfirm;
    this.checkbox = checkbox;
    this.layoutAgreement = layoutAgreement;
    this.layoutTitle = layoutTitle;
    this.pageTitleTv = pageTitleTv;
    this.tvAgreement = tvAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not built for any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogOutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes bind receive the layout root; addView below attaches it
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_log_out, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogOutBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block, skipping the return and leaving id set to that
    // lookup's id.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      RTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.checkbox;
      RCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      // Runs only after all seven lookups have found their views; a root that is not a
      // LinearLayout throws ClassCastException at this cast.
      return new ActivityLogOutBinding((LinearLayout) rootView, btnBack, btnConfirm, checkbox,
          layoutAgreement, layoutTitle, pageTitleTv, tvAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // If several views are missing, only the earliest in lookup order is named; for example, a
    // missing btn_back hides a missing tv_agreement.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
