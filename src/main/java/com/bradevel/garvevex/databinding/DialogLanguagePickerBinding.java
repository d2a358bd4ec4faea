/*
 * Gives typed access to the R.layout.dialog_language_picker layout: an RLinearLayout root and four
 * RTextView children, btnConfirm plus tvEn, tvFt and tvZh. inflate creates the tree and passes the
 * root to bind. bind finds each child by id under the root and either returns the holder or
 * throws, naming the first absent id.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class DialogLanguagePickerBinding implements ViewBinding {
  /**
   * The root type is the library's RLinearLayout, so getRoot overrides the interface method with
   * this narrower return type, which Java allows as a covariant return.
   */
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final RTextView btnConfirm;

  @NonNull
  public final RTextView tvEn;

  @NonNull
  public final RTextView tvFt;

  @NonNull
  public final RTextView tvZh;

  private DialogLanguagePickerBinding(@NonNull RLinearLayout rootView,
      @NonNull RTextView btnConfirm, @NonNull RTextView tvEn, @NonNull RTextView tvFt,
      @NonNull RTextView tvZh) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.tvEn = tvEn;
    this.tvFt = tvFt;
    this.tvZh = tvZh;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLanguagePickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLanguagePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_language_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLanguagePickerBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      // If all four children are present, no exception is thrown. If, say, only tv_zh is absent,
      // the checks pass the first three and break on the fourth, with id set to R.id.tv_zh.
      id = R.id.btn_confirm;
      RTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.tv_en;
      RTextView tvEn = ViewBindings.findChildViewById(rootView, id);
      if (tvEn == null) {
        break missingId;
      }

      id = R.id.tv_ft;
      RTextView tvFt = ViewBindings.findChildViewById(rootView, id);
      if (tvFt == null) {
        break missingId;
      }

      id = R.id.tv_zh;
      RTextView tvZh = ViewBindings.findChildViewById(rootView, id);
      if (tvZh == null) {
        break missingId;
      }

      return new DialogLanguagePickerBinding((RLinearLayout) rootView, btnConfirm, tvEn, tvFt,
          tvZh);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
