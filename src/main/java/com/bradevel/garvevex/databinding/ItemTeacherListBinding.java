/*
 * Inflates or wraps the item_teacher_list layout and holds typed references to its rounded root
 * and six child views, which include a RecyclerView and an RImageView. Both inflate overloads end
 * in one that inflates without attaching, adds the root to the parent only when asked, and then
 * calls bind. bind looks up the children in a fixed order and creates the binding only when every
 * lookup succeeds. Otherwise the first missing ID is reported by its resource name in a
 * NullPointerException.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class ItemTeacherListBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RRelativeLayout rootView;

  @androidx.annotation.NonNull
  public final RelativeLayout btnAdvisory;

  @androidx.annotation.NonNull
  public final RImageView ivAvatar;

  @androidx.annotation.NonNull
  public final RecyclerView rlvTag;

  @androidx.annotation.NonNull
  public final TextView tvCount;

  @androidx.annotation.NonNull
  public final TextView tvDesc;

  @androidx.annotation.NonNull
  public final TextView tvName;

  private ItemTeacherListBinding(@androidx.annotation.NonNull RRelativeLayout rootView,
      @androidx.annotation.NonNull RelativeLayout btnAdvisory, @androidx.annotation.NonNull RImageView ivAvatar,
      @androidx.annotation.NonNull RecyclerView rlvTag, @androidx.annotation.NonNull TextView tvCount,
      @androidx.annotation.NonNull TextView tvDesc, @androidx.annotation.NonNull TextView tvName) {
    this.rootView = rootView;
    this.btnAdvisory = btnAdvisory;
    this.ivAvatar = ivAvatar;
    this.rlvTag = rlvTag;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  @Override
  @androidx.annotation.NonNull
  public RRelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemTeacherListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // The root is inflated with no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemTeacherListBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when attachToParent is true, so that the inflater returns the
    // item's own root and not the parent; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_teacher_list, parent, false);
    // The parent must be non-null when attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemTeacherListBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // A failed lookup breaks out of the block with id still naming the view that was not found. A
    // complete match returns from inside the block, so the code after it runs only on failure.
    missingId: {
      id = R.id.btn_advisory;
      RelativeLayout btnAdvisory = ViewBindings.findChildViewById(rootView, id);
      if (btnAdvisory == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.rlv_tag;
      RecyclerView rlvTag = ViewBindings.findChildViewById(rootView, id);
      if (rlvTag == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The layout's root must be an RRelativeLayout; any other root type throws
      // ClassCastException at this cast.
      return new ItemTeacherListBinding((RRelativeLayout) rootView, btnAdvisory, ivAvatar, rlvTag,
          tvCount, tvDesc, tvName);
    }
    // Example: if btn_advisory, iv_avatar and rlv_tag are found but tv_count is not, id is
    // R.id.tv_count here, and the exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
