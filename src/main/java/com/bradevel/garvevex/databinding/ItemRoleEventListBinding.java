/*
 * Wraps the inflated item_role_event_list row and holds direct references to its avatar, state
 * icon and three text views. inflate creates the view tree and passes it to bind, and bind alone
 * can wrap a view that already exists. bind looks each child up once and throws if any is absent,
 * so every public field is non-null once an instance exists.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.bradevel.garvevex.R;

public final class ItemRoleEventListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RImageView ivAvatar;

  @NonNull
  public final ImageView ivState;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private ItemRoleEventListBinding(@NonNull RelativeLayout rootView, @NonNull RImageView ivAvatar,
      @NonNull ImageView ivState, @NonNull TextView tvCount, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivState = ivState;
    this.tvCount = tvCount;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoleEventListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoleEventListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater use parent for layout params while still
    // returning the row root. With attach true the inflater would return parent instead, and bind
    // would search the wrong view.
    View root = inflater.inflate(R.layout.item_role_event_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoleEventListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // The first lookup that returns null breaks out of this block with id still set to that view's
    // id. The constructor call runs only when all five views are found.
    missingId: {
      id = R.id.iv_avatar;
      RImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_state;
      ImageView ivState = ViewBindings.findChildViewById(rootView, id);
      if (ivState == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemRoleEventListBinding((RelativeLayout) rootView, ivAvatar, ivState, tvCount,
          tvDesc, tvTitle);
    }
    // getResourceName turns the id into its package:type/entry name, so a missing state icon gives
    // a message ending in id/iv_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
