/*
 * Gives typed access to the item_feedback_pic_1 layout, a RelativeLayout root with one TextView,
 * countTv. Either inflate overload creates the tree and calls bind, which finds countTv by ID and
 * constructs the binding, throwing if countTv is absent.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemFeedbackPic1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView countTv;

  private ItemFeedbackPic1Binding(@NonNull RelativeLayout rootView, @NonNull TextView countTv) {
    this.rootView = rootView;
    this.countTv = countTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPic1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPic1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater itself never attaches the root. attachToParent only triggers the addView below,
    // so it must not be true when parent is null.
    View root = inflater.inflate(R.layout.item_feedback_pic_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPic1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.countTv;
      TextView countTv = ViewBindings.findChildViewById(rootView, id);
      if (countTv == null) {
        break missingId;
      }

      return new ItemFeedbackPic1Binding((RelativeLayout) rootView, countTv);
    }
    // getResourceName turns the numeric ID held in id into its resource name, so the message
    // identifies the missing countTv view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
