/*
 * Binds the role-event layout to a back image, an RTextView button and a RecyclerView, plus the
 * root RelativeLayout. inflate builds the view tree and passes its root to bind. bind looks up the
 * three child ids in order and throws on the first one it cannot find. The root needs no lookup,
 * so both rootView and root refer to the same view.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityRoleEventBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnMyKeyboard;

  @NonNull
  public final RecyclerView rlvList;

  /**
   * The same object as rootView, exposed as a public field; it is filled by casting the root, not
   * by an id lookup, so it cannot be reported as missing.
   */
  @NonNull
  public final RelativeLayout root;

  private ActivityRoleEventBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnMyKeyboard, @NonNull RecyclerView rlvList,
      @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMyKeyboard = btnMyKeyboard;
    this.rlvList = rlvList;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoleEventBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by the addView below rather than by the inflater; when
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_role_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRoleEventBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_my_keyboard;
      RTextView btnMyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (btnMyKeyboard == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      // Assigning the cast root to this local is what makes the root field alias rootView; a
      // layout whose root is not a RelativeLayout throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ActivityRoleEventBinding((RelativeLayout) rootView, btnBack, btnMyKeyboard,
          rlvList, root);
    }
    // Example: if btn_back is present but btn_my_keyboard is not, id holds R.id.btn_my_keyboard,
    // and the message ends in <package>:id/btn_my_keyboard.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
