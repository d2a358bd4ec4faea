/*
 * Binds the fragment_chat_role_hobby layout, rooted at a RelativeLayout, to five typed view
 * fields: two buttons, two RecyclerViews and a hint TextView. Both inflate overloads inflate the
 * layout and pass the result to bind. bind looks up each view by id in turn and builds the binding
 * only when all five exist; otherwise it throws a NullPointerException naming the first id not
 * found.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;

public final class FragmentChatRoleHobbyBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so that view must be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout btnCustomize;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final RecyclerView rlvAllList;

  @NonNull
  public final RecyclerView rlvSelectList;

  @NonNull
  public final TextView tvHint;

  private FragmentChatRoleHobbyBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout btnCustomize, @NonNull RFrameLayout btnNext,
      @NonNull RecyclerView rlvAllList, @NonNull RecyclerView rlvSelectList,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.btnCustomize = btnCustomize;
    this.btnNext = btnNext;
    this.rlvAllList = rlvAllList;
    this.rlvSelectList = rlvSelectList;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRoleHobbyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoleHobbyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout params; attaching, if asked for, happens
    // next through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_role_hobby, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoleHobbyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Only a failed lookup leaves this block; success returns from inside it. For example, if
    // rlv_select_list is missing, id is R.id.rlv_select_list on exit and tv_hint is never checked.
    missingId: {
      id = R.id.btn_customize;
      FrameLayout btnCustomize = ViewBindings.findChildViewById(rootView, id);
      if (btnCustomize == null) {
        break missingId;
      }

      id = R.id.btn_next;
      RFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rlv_all_list;
      RecyclerView rlvAllList = ViewBindings.findChildViewById(rootView, id);
      if (rlvAllList == null) {
        break missingId;
      }

      id = R.id.rlv_select_list;
      RecyclerView rlvSelectList = ViewBindings.findChildViewById(rootView, id);
      if (rlvSelectList == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      return new FragmentChatRoleHobbyBinding((RelativeLayout) rootView, btnCustomize, btnNext,
          rlvAllList, rlvSelectList, tvHint);
    }
    // id holds the failing lookup's id, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
