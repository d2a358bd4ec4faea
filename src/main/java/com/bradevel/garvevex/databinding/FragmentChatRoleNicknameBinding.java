/*
 * Binds the fragment_chat_role_nickname layout, rooted at a LinearLayout, to a next button and an
 * EditText. Both inflate overloads route through bind, which checks btn_next before et_nickname
 * and throws a NullPointerException naming the first missing id, so any returned binding has both
 * fields set.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;

public final class FragmentChatRoleNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final EditText etNickname;

  private FragmentChatRoleNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout btnNext, @NonNull EditText etNickname) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etNickname = etNickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatRoleNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoleNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent only shapes layout params; attaching is a separate addView that needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_chat_role_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoleNicknameBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.btn_next;
      RFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_nickname;
      EditText etNickname = ViewBindings.findChildViewById(rootView, id);
      if (etNickname == null) {
        break missingId;
      }

      // Both views found; the cast requires the root to be a LinearLayout.
      return new FragmentChatRoleNicknameBinding((LinearLayout) rootView, btnNext, etNickname);
    }
    // id is the lookup that failed; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
