/*
 * Wraps the privacy-agreement screen's view tree so callers get its four child views as typed
 * fields instead of looking each one up. Both inflate overloads build the tree and pass its root
 * to bind, and bind can also be called on a root that is already inflated. bind looks up every
 * required child and throws if one is missing. The constructor is private, so every instance comes
 * from a bind call that found all four views.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnNo;

  @NonNull
  public final RTextView btnOk;

  @NonNull
  public final LinearLayout llMain;

  @NonNull
  public final TextView tvPrivacy;

  private ActivityPrivacyAgreementBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnNo,
      @NonNull RTextView btnOk, @NonNull LinearLayout llMain, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.btnNo = btnNo;
    this.btnOk = btnOk;
    this.llMain = llMain;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root takes no layout params from a parent and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params here;
    // attaching is done by hand below. If attachToParent is true, parent must be non-null, or
    // addView throws.
    View root = inflater.inflate(R.layout.activity_privacy_agreement, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyAgreementBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_no;
      TextView btnNo = ViewBindings.findChildViewById(rootView, id);
      if (btnNo == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      RTextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.ll_main;
      LinearLayout llMain = ViewBindings.findChildViewById(rootView, id);
      if (llMain == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // This line is reached only when all four lookups succeed. The cast throws
      // ClassCastException if the layout's root is not a RelativeLayout.
      return new ActivityPrivacyAgreementBinding((RelativeLayout) rootView, btnNo, btnOk, llMain,
          tvPrivacy);
    }
    // Example: if btn_no and btn_ok are found but ll_main is not, id still holds R.id.ll_main when
    // the block is left. getResourceName then gives a name of the form <package>:id/ll_main, and
    // that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
