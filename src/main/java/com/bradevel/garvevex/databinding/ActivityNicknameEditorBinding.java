/*
 * Gives typed access to the views of the activity_nickname_editor layout: a RelativeLayout root, a
 * back ImageView, a save RTextView, a nickname EditText, a title RelativeLayout and a title
 * TextView. Either inflate overload creates the tree and delegates to bind, which finds all five
 * children before building the holder. If any is missing, bind throws instead of returning a
 * partly filled object.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

/**
 * 修改昵称
 */
public final class ActivityNicknameEditorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnSave;

  @NonNull
  public final EditText etNickname;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final TextView pageTitleTv;

  /**
   * Only bind calls this, so each argument has already passed a null check.
   */
  private ActivityNicknameEditorBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull RTextView btnSave, @NonNull EditText etNickname,
      @NonNull RelativeLayout layoutTitle, @NonNull TextView pageTitleTv) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnSave = btnSave;
    this.etNickname = etNickname;
    this.layoutTitle = layoutTitle;
    this.pageTitleTv = pageTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNicknameEditorBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and does not attach the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNicknameEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; attachment happens only through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_nickname_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNicknameEditorBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // The checks run in declaration order, and the first null wins. If both et_nickname and
    // pageTitleTv are missing, only et_nickname is reported, because the break happens before
    // pageTitleTv is looked up.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_save;
      RTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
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

      // rootView must be a RelativeLayout, or the cast fails with ClassCastException.
      return new ActivityNicknameEditorBinding((RelativeLayout) rootView, btnBack, btnSave,
          etNickname, layoutTitle, pageTitleTv);
    }
    // Reached only through a break, so id is the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
