/*
 * Binds activity_add_chat_role, a skip button and a ViewPager2 under a LinearLayout root. inflate
 * creates the view and passes it to bind. bind looks up btn_jump_over and then view_pager,
 * returning the binding once both are found, or throws for the first one missing.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bradevel.garvevex.R;

/**
 * View binding for activity_add_chat_role, whose root is a LinearLayout.
 */
public final class ActivityAddChatRoleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnJumpOver;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private; bind calls it only once both lookups have succeeded.
   */
  private ActivityAddChatRoleBinding(@NonNull LinearLayout rootView, @NonNull TextView btnJumpOver, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnJumpOver = btnJumpOver;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddChatRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddChatRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater; when attachToParent is true the root is added here, so parent
    // must be non-null then.
    View root = inflater.inflate(R.layout.activity_add_chat_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddChatRoleBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id naming the absent view.
    missingId: {
      id = R.id.btn_jump_over;
      TextView btnJumpOver = ViewBindings.findChildViewById(rootView, id);
      if (btnJumpOver == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, which fails if the layout's root is another type.
      return new ActivityAddChatRoleBinding((LinearLayout) rootView, btnJumpOver, viewPager);
    }
    // Only reached through a break, for example when view_pager is absent and id still holds its
    // ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
