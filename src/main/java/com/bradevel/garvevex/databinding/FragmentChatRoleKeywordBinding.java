/*
 * Binds the fragment_chat_role_keyword layout, rooted at a LinearLayout, to a next button and two
 * RecyclerViews. Inflation through either inflate overload ends in bind, which finds btn_next,
 * rlv_all_list and rlv_select_list in that order. It returns a binding only when all three are
 * present; the first absent one is reported by name in a NullPointerException.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;

public final class FragmentChatRoleKeywordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final RecyclerView rlvAllList;

  @NonNull
  public final RecyclerView rlvSelectList;

  private FragmentChatRoleKeywordBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout btnNext, @NonNull RecyclerView rlvAllList,
      @NonNull RecyclerView rlvSelectList) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rlvAllList = rlvAllList;
    this.rlvSelectList = rlvSelectList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates detached, with no parent to supply layout params.
   */
  @NonNull
  public static FragmentChatRoleKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoleKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent feeds layout params only; addView below does the attaching, and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_chat_role_keyword, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoleKeywordBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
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

      // Every lookup passed; the cast fails with ClassCastException if the root is not a
      // LinearLayout.
      return new FragmentChatRoleKeywordBinding((LinearLayout) rootView, btnNext, rlvAllList,
          rlvSelectList);
    }
    // Reached only by a break, so id is the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
