/*
 * Exposes the dialog_cancel_subscription layout's LinearLayout root and two TextView children, an
 * OK control and a content text, as typed fields. The inflate overloads create the tree and
 * delegate to bind. bind finds both children by id and builds the holder. If either child is
 * missing, it throws a NullPointerException carrying that child's resource name.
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

public final class DialogCancelSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnOk;

  @NonNull
  public final TextView tvContent;

  private DialogCancelSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOk,
      @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCancelSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; parent only provides layout parameters, and the addView
    // below attaches the root only when requested, which fails with a null parent.
    View root = inflater.inflate(R.layout.dialog_cancel_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCancelSubscriptionBinding bind(@NonNull View rootView) {
    int id;
    // btn_ok is checked before tv_content, so when both are absent only btn_ok appears in the
    // exception message.
    missingId: {
      id = R.id.btn_ok;
      TextView btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root class raises ClassCastException instead
      // of the missing-id message.
      return new DialogCancelSubscriptionBinding((LinearLayout) rootView, btnOk, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
