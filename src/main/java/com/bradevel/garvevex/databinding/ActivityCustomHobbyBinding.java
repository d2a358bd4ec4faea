/*
 * Binds the custom-hobby form, activity_custom_hobby, to its five children under a LinearLayout
 * root: an edit field, an add button, a back button, a title bar and its title text. inflate
 * builds the tree and passes it to bind. bind checks each ID in order and throws for the first one
 * missing, or else returns a binding with every field set.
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

import com.ruffian.library.widget.REditText;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityCustomHobbyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnAdd;

  @NonNull
  public final ImageView btnBack;

  /**
   * The form's input field, typed as the third-party REditText. A view of another class under
   * et_text makes bind throw ClassCastException.
   */
  @NonNull
  public final REditText etText;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView pageTitleTv;

  /**
   * Private; only bind creates instances, and only after all five lookups succeed.
   */
  private ActivityCustomHobbyBinding(@NonNull LinearLayout rootView, @NonNull RTextView btnAdd,
      @NonNull ImageView btnBack, @NonNull REditText etText, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView pageTitleTv) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnBack = btnBack;
    this.etText = etText;
    this.layoutTitle = layoutTitle;
    this.pageTitleTv = pageTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so that bind receives this layout's root. When asked, the next
    // lines add it to a parent, which must then be non-null.
    View root = inflater.inflate(R.layout.activity_custom_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomHobbyBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    // id is updated before each lookup. A missing btn_add is reported ahead of every other view,
    // because it is checked first.
    missingId: {
      id = R.id.btn_add;
      RTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.et_text;
      REditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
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

      // The cast to LinearLayout runs last, so a wrong root type throws ClassCastException only
      // after every child lookup passes.
      return new ActivityCustomHobbyBinding((LinearLayout) rootView, btnAdd, btnBack, etText,
          layoutTitle, pageTitleTv);
    }
    // Converts the ID of the view that was not found into its resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
