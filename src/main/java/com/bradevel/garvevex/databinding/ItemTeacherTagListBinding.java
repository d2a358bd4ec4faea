/*
 * Binds the item_teacher_tag_list layout, whose root is also the only view it exposes, so the same
 * RTextView is stored both as the root and as tvTag. The inflate overloads inflate without
 * attaching, add the root to the parent only when asked, and then call bind, which does no ID
 * lookups.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewbinding.ViewBinding;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemTeacherTagListBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RTextView rootView;

  @androidx.annotation.NonNull
  public final RTextView tvTag;

  private ItemTeacherTagListBinding(@androidx.annotation.NonNull RTextView rootView,
      @androidx.annotation.NonNull RTextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @androidx.annotation.NonNull
  public RTextView getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemTeacherTagListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemTeacherTagListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the RTextView itself rather than the
    // parent. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_teacher_tag_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemTeacherTagListBinding bind(@androidx.annotation.NonNull View rootView) {
    // No child lookup can fail here, so the only check is for a null view, which is reported with
    // the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be an RTextView; any other view type throws ClassCastException at this cast.
    RTextView tvTag = (RTextView) rootView;
    return new ItemTeacherTagListBinding((RTextView) rootView, tvTag);
  }
}
