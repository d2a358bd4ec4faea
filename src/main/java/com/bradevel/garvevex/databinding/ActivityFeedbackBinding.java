/*
 * Binds the activity_feedback layout, whose root is a LinearLayout, to six typed child views.
 * inflate builds the view tree from the layout resource without attaching it, optionally adds it
 * to a parent, and always finishes in bind. bind resolves each required id in turn and either
 * builds the binding or throws with the name of the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityFeedbackBinding implements ViewBinding {
  /**
   * Returned by getRoot; its LinearLayout type is enforced by the cast in bind, not by the lookup.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnSub;

  /**
   * An REditText from the com.ruffian widget library, not the platform EditText, though it is read
   * like any text field.
   */
  @NonNull
  public final REditText etInput;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RecyclerView picRlv;

  /**
   * Takes views already checked by bind; the arguments go in positionally in the same order as the
   * fields.
   */
  private ActivityFeedbackBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnSub, @NonNull REditText etInput,
      @NonNull RelativeLayout layoutTitle, @NonNull TextView pageTitleTv,
      @NonNull RecyclerView picRlv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSub = btnSub;
    this.etInput = etInput;
    this.layoutTitle = layoutTitle;
    this.pageTitleTv = pageTitleTv;
    this.picRlv = picRlv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that inflate returns the layout root itself; attaching is
    // done by hand on the next lines.
    View root = inflater.inflate(R.layout.activity_feedback, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up btn_back, btn_sub, et_input, layout_title, pageTitleTv and picRlv in that order and
   * gives up at the first miss.
   */
  @NonNull
  public static ActivityFeedbackBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_sub;
      RTextView btnSub = ViewBindings.findChildViewById(rootView, id);
      if (btnSub == null) {
        break missingId;
      }

      id = R.id.et_input;
      REditText etInput = ViewBindings.findChildViewById(rootView, id);
      if (etInput == null) {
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

      id = R.id.picRlv;
      RecyclerView picRlv = ViewBindings.findChildViewById(rootView, id);
      if (picRlv == null) {
        break missingId;
      }

      return new ActivityFeedbackBinding((LinearLayout) rootView, btnBack, btnSub, etInput,
          layoutTitle, pageTitleTv, picRlv);
    }
    // The message carries the full resource name of the first missing id in check order, for
    // example package:id/et_input when only the input field is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
