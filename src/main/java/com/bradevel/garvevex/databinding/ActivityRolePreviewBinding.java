/*
 * Wraps the views of the activity_role_preview layout in typed final fields, so callers reach them
 * without their own id lookups. Both inflate overloads build the view tree and hand its root to
 * bind. bind finds all 18 required children by id in a fixed order. It either returns a binding
 * holding them or throws a NullPointerException naming the first id it could not find. The
 * constructor is private, so every instance comes from bind, and each field is set once there and
 * never changes.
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

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityRolePreviewBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; its declared type matches
   * the cast applied in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * Declared as RTextView rather than TextView, so the view under btn_generate must be that class,
   * or bind fails with a ClassCastException at its lookup.
   */
  @NonNull
  public final RTextView btnGenerate;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ImageView ivRefresh;

  @NonNull
  public final RLinearLayout layoutAge;

  @NonNull
  public final RLinearLayout layoutGender;

  @NonNull
  public final RLinearLayout layoutHobby;

  @NonNull
  public final RLinearLayout layoutJob;

  @NonNull
  public final RLinearLayout layoutKeyword;

  @NonNull
  public final RLinearLayout layoutNickname;

  @NonNull
  public final RecyclerView rlvKeyword;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvGender;

  @NonNull
  public final TextView tvHobby;

  @NonNull
  public final TextView tvJob;

  @NonNull
  public final TextView tvKeyword;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final TextView tvRoleName;

  private ActivityRolePreviewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnGenerate, @NonNull RImageView ivAvatar, @NonNull ImageView ivRefresh,
      @NonNull RLinearLayout layoutAge, @NonNull RLinearLayout layoutGender,
      @NonNull RLinearLayout layoutHobby, @NonNull RLinearLayout layoutJob,
      @NonNull RLinearLayout layoutKeyword, @NonNull RLinearLayout layoutNickname,
      @NonNull RecyclerView rlvKeyword, @NonNull TextView tvAge, @NonNull TextView tvGender,
      @NonNull TextView tvHobby, @NonNull TextView tvJob, @NonNull TextView tvKeyword,
      @NonNull TextView tvNickname, @NonNull TextView tvRoleName) {
    // bind has already checked each argument for null before this runs, which is what lets every
    // field carry @NonNull.
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnGenerate = btnGenerate;
    this.ivAvatar = ivAvatar;
    this.ivRefresh = ivRefresh;
    this.layoutAge = layoutAge;
    this.layoutGender = layoutGender;
    this.layoutHobby = layoutHobby;
    this.layoutJob = layoutJob;
    this.layoutKeyword = layoutKeyword;
    this.layoutNickname = layoutNickname;
    this.rlvKeyword = rlvKeyword;
    this.tvAge = tvAge;
    this.tvGender = tvGender;
    this.tvHobby = tvHobby;
    this.tvJob = tvJob;
    this.tvKeyword = tvKeyword;
    this.tvNickname = tvNickname;
    this.tvRoleName = tvRoleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same instance that bind received, already cast to RelativeLayout, on every call.
    return rootView;
  }

  @NonNull
  public static ActivityRolePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and false, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRolePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told false here and attaching is done by hand below; the parent is
    // still passed so the inflater can build the root's layout params from it.
    View root = inflater.inflate(R.layout.activity_role_preview, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRolePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Because id is set before every lookup, only the earliest absent view in this order is
    // reported: with tv_age (12th of 18) and tv_job both absent, the message names tv_age and says
    // nothing of tv_job.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches under rootView and gives null when nothing there has this id;
      // btn_back is also looked up by the settings binding, but each search stays within the tree
      // it is given.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_generate;
      RTextView btnGenerate = ViewBindings.findChildViewById(rootView, id);
      if (btnGenerate == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_refresh;
      ImageView ivRefresh = ViewBindings.findChildViewById(rootView, id);
      if (ivRefresh == null) {
        break missingId;
      }

      id = R.id.layout_age;
      RLinearLayout layoutAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutAge == null) {
        break missingId;
      }

      id = R.id.layout_gender;
      RLinearLayout layoutGender = ViewBindings.findChildViewById(rootView, id);
      if (layoutGender == null) {
        break missingId;
      }

      id = R.id.layout_hobby;
      RLinearLayout layoutHobby = ViewBindings.findChildViewById(rootView, id);
      if (layoutHobby == null) {
        break missingId;
      }

      id = R.id.layout_job;
      RLinearLayout layoutJob = ViewBindings.findChildViewById(rootView, id);
      if (layoutJob == null) {
        break missingId;
      }

      id = R.id.layout_keyword;
      RLinearLayout layoutKeyword = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyword == null) {
        break missingId;
      }

      id = R.id.layout_nickname;
      RLinearLayout layoutNickname = ViewBindings.findChildViewById(rootView, id);
      if (layoutNickname == null) {
        break missingId;
      }

      id = R.id.rlv_keyword;
      // A null here aborts the whole bind even though ten views were already found; none of them
      // is kept.
      RecyclerView rlvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (rlvKeyword == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_gender;
      TextView tvGender = ViewBindings.findChildViewById(rootView, id);
      if (tvGender == null) {
        break missingId;
      }

      id = R.id.tv_hobby;
      TextView tvHobby = ViewBindings.findChildViewById(rootView, id);
      if (tvHobby == null) {
        break missingId;
      }

      id = R.id.tv_job;
      TextView tvJob = ViewBindings.findChildViewById(rootView, id);
      if (tvJob == null) {
        break missingId;
      }

      id = R.id.tv_keyword;
      TextView tvKeyword = ViewBindings.findChildViewById(rootView, id);
      if (tvKeyword == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      // This cast runs only after all 18 lookups succeed, so a tree whose root is not a
      // RelativeLayout ends in a ClassCastException here rather than a missing-id error.
      return new ActivityRolePreviewBinding((RelativeLayout) rootView, btnBack, btnGenerate,
          ivAvatar, ivRefresh, layoutAge, layoutGender, layoutHobby, layoutJob, layoutKeyword,
          layoutNickname, rlvKeyword, tvAge, tvGender, tvHobby, tvJob, tvKeyword, tvNickname,
          tvRoleName);
    }
    // getResourceName gives a full name, for example "com.bradevel.garvevex:id/btn_back", so the crash
    // message names the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is ever returned: either every field is filled or this exception ends the
    // call.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
