/*
 * Binds the seven required views of the activity_splash layout, rooted in a ConstraintLayout, to
 * final fields. inflate builds the tree and passes its root to bind. bind looks up each id in
 * order and returns the binding only when every one is present; otherwise it throws a
 * NullPointerException naming the first id missing.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RTextView btnFirst;

  @NonNull
  public final RTextView btnLogin;

  @NonNull
  public final LinearLayout layoutBtn;

  @NonNull
  public final LinearLayout llNetworkError;

  /**
   * Declared as ImageView, so any ImageView subclass under simpleDraweeView satisfies the lookup.
   */
  @NonNull
  public final ImageView simpleDraweeView;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvRefreshNetwork;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView, @NonNull RTextView btnFirst,
      @NonNull RTextView btnLogin, @NonNull LinearLayout layoutBtn,
      @NonNull LinearLayout llNetworkError, @NonNull ImageView simpleDraweeView,
      @NonNull TextView tvContact, @NonNull TextView tvRefreshNetwork) {
    // All arguments were checked non-null in bind before this point, which backs the @NonNull
    // fields.
    this.rootView = rootView;
    this.btnFirst = btnFirst;
    this.btnLogin = btnLogin;
    this.layoutBtn = layoutBtn;
    this.llNetworkError = llNetworkError;
    this.simpleDraweeView = simpleDraweeView;
    this.tvContact = tvContact;
    this.tvRefreshNetwork = tvRefreshNetwork;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout on every call.
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only shapes the root's layout params, and addView
    // below attaches when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Seven lookups in this order; with ll_network_error and tv_contact both absent, the message
    // names ll_network_error, the fourth.
    missingId: {
      id = R.id.btn_first;
      RTextView btnFirst = ViewBindings.findChildViewById(rootView, id);
      if (btnFirst == null) {
        break missingId;
      }

      id = R.id.btn_login;
      RTextView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.layout_btn;
      LinearLayout layoutBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutBtn == null) {
        break missingId;
      }

      id = R.id.ll_network_error;
      LinearLayout llNetworkError = ViewBindings.findChildViewById(rootView, id);
      if (llNetworkError == null) {
        break missingId;
      }

      id = R.id.simpleDraweeView;
      ImageView simpleDraweeView = ViewBindings.findChildViewById(rootView, id);
      if (simpleDraweeView == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_refresh_network;
      TextView tvRefreshNetwork = ViewBindings.findChildViewById(rootView, id);
      if (tvRefreshNetwork == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ActivitySplashBinding((ConstraintLayout) rootView, btnFirst, btnLogin, layoutBtn,
          llNetworkError, simpleDraweeView, tvContact, tvRefreshNetwork);
    }
    // The id holds the last lookup attempted, which is the missing view, so the message names it
    // in full, for example "com.bradevel.garvevex:id/btn_first".
    String missingId = rootView.getResources().getResourceName(id);
    // Either every field is set or this exception ends the call; no partial binding escapes.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
