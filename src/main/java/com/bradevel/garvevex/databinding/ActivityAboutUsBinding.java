/*
 * Holds typed references to the six TextViews of activity_about_us and its LinearLayout root.
 * inflate builds the view tree and hands it to bind, which looks up each child by ID in a fixed
 * order. bind either returns a filled binding or throws, naming the first view it could not find.
 * The constructor is private, so inflate and bind are the only ways to get an instance.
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

import com.bradevel.garvevex.R;

/**
 * View binding for activity_about_us, whose root is a LinearLayout.
 */
public final class ActivityAboutUsBinding implements ViewBinding {
  /**
   * The cast in bind assumes the layout's root is a LinearLayout; any other root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClearClipboard;

  @NonNull
  public final TextView btnClearPositionBannerTime;

  @NonNull
  public final TextView btnResetRecommendRoleIds;

  @NonNull
  public final TextView btnResetRoleRecommendTime;

  @NonNull
  public final TextView tvLink;

  @NonNull
  public final TextView tvVersion;

  /**
   * Private, and called only after all six lookups succeed, so no field of a built binding is
   * null.
   */
  private ActivityAboutUsBinding(@NonNull LinearLayout rootView, @NonNull TextView btnClearClipboard, @NonNull TextView btnClearPositionBannerTime, @NonNull TextView btnResetRecommendRoleIds, @NonNull TextView btnResetRoleRecommendTime, @NonNull TextView tvLink, @NonNull TextView tvVersion) {
    this.rootView = rootView;
    this.btnClearClipboard = btnClearClipboard;
    this.btnClearPositionBannerTime = btnClearPositionBannerTime;
    this.btnResetRecommendRoleIds = btnResetRecommendRoleIds;
    this.btnResetRoleRecommendTime = btnResetRoleRecommendTime;
    this.tvLink = tvLink;
    this.tvVersion = tvVersion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the binding adds the root itself; parent only
    // supplies layout params. With attachToParent true, parent must not be null, or addView
    // throws.
    View root = inflater.inflate(R.layout.activity_about_us, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAboutUsBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Labeled block: a failed lookup breaks out with id still set to the ID that failed, skipping
    // the return below.
    missingId: {
      id = R.id.btn_clear_clipboard;
      TextView btnClearClipboard = ViewBindings.findChildViewById(rootView, id);
      if (btnClearClipboard == null) {
        break missingId;
      }

      id = R.id.btn_clear_position_banner_time;
      TextView btnClearPositionBannerTime = ViewBindings.findChildViewById(rootView, id);
      if (btnClearPositionBannerTime == null) {
        break missingId;
      }

      id = R.id.btn_reset_recommend_role_ids;
      TextView btnResetRecommendRoleIds = ViewBindings.findChildViewById(rootView, id);
      if (btnResetRecommendRoleIds == null) {
        break missingId;
      }

      id = R.id.btn_reset_role_recommend_time;
      TextView btnResetRoleRecommendTime = ViewBindings.findChildViewById(rootView, id);
      if (btnResetRoleRecommendTime == null) {
        break missingId;
      }

      id = R.id.tv_link;
      TextView tvLink = ViewBindings.findChildViewById(rootView, id);
      if (tvLink == null) {
        break missingId;
      }

      id = R.id.tv_version;
      TextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      // Reached only when all six views were found.
      return new ActivityAboutUsBinding((LinearLayout) rootView, btnClearClipboard, btnClearPositionBannerTime, btnResetRecommendRoleIds, btnResetRoleRecommendTime, tvLink, tvVersion);
    }
    // Reached only through a break; getResourceName turns the numeric ID into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
