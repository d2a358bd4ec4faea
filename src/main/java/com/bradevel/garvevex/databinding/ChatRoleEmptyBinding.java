/*
 * Wraps the chat_role_empty layout so callers reach its root and its one image child as typed
 * fields instead of looking views up by id. Both inflate overloads build the view tree and pass it
 * to bind, which can also be given a tree inflated elsewhere. bind resolves the child and builds
 * the holder, or throws if the child is absent.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ChatRoleEmptyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivEmpty;

  private ChatRoleEmptyBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivEmpty) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatRoleEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatRoleEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent but is told not to attach, so parent only shapes the root's layout
    // parameters; attaching is left to the explicit addView below.
    View root = inflater.inflate(R.layout.chat_role_empty, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatRoleEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still holding the id that failed, and the
    // code after the block turns it into a readable resource name.
    missingId: {
      id = R.id.iv_empty;
      ImageView ivEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ivEmpty == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a tree with another root type fails here with a
      // ClassCastException.
      return new ChatRoleEmptyBinding((ConstraintLayout) rootView, ivEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
