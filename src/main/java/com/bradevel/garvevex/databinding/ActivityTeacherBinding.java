/*
 * Wraps the activity_teacher layout in a typed binding. inflate creates the view tree detached
 * from any container and passes its root to bind. bind resolves five required children by id in a
 * fixed order and then constructs the binding. Once construction succeeds, the back button, title
 * image, title bar container, title text and RecyclerView are all non-null.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityTeacherBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RecyclerView rlvList;

  private ActivityTeacherBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView ivTitle, @NonNull RelativeLayout layoutTitle,
      @NonNull TextView pageTitleTv, @NonNull RecyclerView rlvList) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.ivTitle = ivTitle;
    this.layoutTitle = layoutTitle;
    this.pageTitleTv = pageTitleTv;
    this.rlvList = rlvList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeacherBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching, for callers that set the root as a
    // whole screen.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeacherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned view is this layout's RelativeLayout root.
    // When attaching is requested, addView does it afterwards.
    View root = inflater.inflate(R.layout.activity_teacher, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeacherBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom and stop at the first miss. If both iv_title and rlv_list are
    // absent, only iv_title is named in the exception.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // The declared local type fixes the cast on the returned view. A view with this id that is
      // not a RelativeLayout raises ClassCastException instead of the missing-view error.
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      // The root itself is cast, so bind must receive the layout's RelativeLayout root, not a
      // parent that contains it.
      return new ActivityTeacherBinding((RelativeLayout) rootView, btnBack, ivTitle, layoutTitle,
          pageTitleTv, rlvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
