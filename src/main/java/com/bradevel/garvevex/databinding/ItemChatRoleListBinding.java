/*
 * Wraps the item_chat_role_list layout: a LinearLayout root holding a RecyclerView named rlvChild
 * and a TextView named tvClassify. inflate creates the view tree and hands it to bind, which finds
 * both children by ID and builds the binding. bind on its own serves views that were inflated
 * elsewhere.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemChatRoleListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rlvChild;

  @NonNull
  public final TextView tvClassify;

  private ItemChatRoleListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rlvChild, @NonNull TextView tvClassify) {
    this.rootView = rootView;
    this.rlvChild = rlvChild;
    this.tvClassify = tvClassify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatRoleListBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout parameters from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatRoleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_role_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatRoleListBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that child's ID. That ID is turned into its
    // resource name for the exception message.
    missingId: {
      id = R.id.rlv_child;
      RecyclerView rlvChild = ViewBindings.findChildViewById(rootView, id);
      if (rlvChild == null) {
        break missingId;
      }

      id = R.id.tv_classify;
      TextView tvClassify = ViewBindings.findChildViewById(rootView, id);
      if (tvClassify == null) {
        break missingId;
      }

      return new ItemChatRoleListBinding((LinearLayout) rootView, rlvChild, tvClassify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
