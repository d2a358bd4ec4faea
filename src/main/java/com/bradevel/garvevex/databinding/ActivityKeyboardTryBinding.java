/*
 * Wraps the keyboard try layout in a typed holder for its RelativeLayout root and twelve required
 * views, among them an EditText, a MessageList, several LinearLayout and RelativeLayout containers
 * and three image views. Callers either inflate, which creates the tree and hands its root to
 * bind, or call bind on a tree they already have. bind checks the twelve ids in a fixed order and
 * stops at the first absent one, so a holder exists only when every view was found. The holder
 * stores references alone and keeps no other state.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import cn.jiguang.imui.messages.MessageList;

import com.bradevel.garvevex.R;

public final class ActivityKeyboardTryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aiIv;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RelativeLayout chatLayout;

  @NonNull
  public final EditText etText;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final LinearLayout layoutKeyboard;

  @NonNull
  public final LinearLayout layoutMenu;

  @NonNull
  public final ImageView menuIv;

  /**
   * MessageList comes from an outside library, and bind only requires that the view under msg_list
   * is of that class; a view of another class fails the assignment with a ClassCastException.
   */
  @NonNull
  public final MessageList msgList;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RelativeLayout titleLayout;

  private ActivityKeyboardTryBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aiIv,
      @NonNull View bottomLine, @NonNull ImageView btnBack, @NonNull RelativeLayout chatLayout,
      @NonNull EditText etText, @NonNull LinearLayout inputLayout,
      @NonNull LinearLayout layoutKeyboard, @NonNull LinearLayout layoutMenu,
      @NonNull ImageView menuIv, @NonNull MessageList msgList, @NonNull TextView pageTitleTv,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.aiIv = aiIv;
    this.bottomLine = bottomLine;
    this.btnBack = btnBack;
    this.chatLayout = chatLayout;
    this.etText = etText;
    this.inputLayout = inputLayout;
    this.layoutKeyboard = layoutKeyboard;
    this.layoutMenu = layoutMenu;
    this.menuIv = menuIv;
    this.msgList = msgList;
    this.pageTitleTv = pageTitleTv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardTryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root keeps no layout parameters from
    // a container until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always left to the addView below, so the value passed to bind is the layout
    // root and never the parent. attachToParent true with a null parent ends in a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_keyboard_try, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardTryBinding bind(@NonNull View rootView) {
    // Each id is kept before its lookup so a missing view can be named in the exception.
    int id;
    // Each lookup that fails breaks out of this labeled block, skipping the construction and
    // leaving id on the failing id for the message below.
    missingId: {
      id = R.id.aiIv;
      ImageView aiIv = ViewBindings.findChildViewById(rootView, id);
      if (aiIv == null) {
        break missingId;
      }

      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // btn_back also appears in other bindings, but each lookup searches only below the given
      // root, so ids shared across layouts do not interfere.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      RelativeLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.et_text;
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layout_keyboard;
      LinearLayout layoutKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboard == null) {
        break missingId;
      }

      id = R.id.layout_menu;
      LinearLayout layoutMenu = ViewBindings.findChildViewById(rootView, id);
      if (layoutMenu == null) {
        break missingId;
      }

      id = R.id.menuIv;
      ImageView menuIv = ViewBindings.findChildViewById(rootView, id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.msg_list;
      MessageList msgList = ViewBindings.findChildViewById(rootView, id);
      if (msgList == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ActivityKeyboardTryBinding((RelativeLayout) rootView, aiIv, bottomLine, btnBack,
          chatLayout, etText, inputLayout, layoutKeyboard, layoutMenu, menuIv, msgList, pageTitleTv,
          titleLayout);
    }
    // getResourceName gives the full form, for example "com.bradevel.garvevex:id/et_text", so the
    // message identifies the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets a NullPointerException for a layout that lacks a required view, even though
    // nothing null was dereferenced; catching it would hide a mismatch between the layout file and
    // this binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
