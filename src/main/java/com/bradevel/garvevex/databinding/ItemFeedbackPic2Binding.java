/*
 * Binds the item_feedback_pic_2 layout: a RelativeLayout root with an ImageView closeBtn and an
 * RImageView image. inflate builds the tree, optionally adds it to a parent, then calls bind. bind
 * looks up both children and returns a binding only when both exist.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.bradevel.garvevex.R;

public final class ItemFeedbackPic2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RImageView image;

  private ItemFeedbackPic2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView closeBtn,
      @NonNull RImageView image) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.image = image;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPic2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPic2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout parameters to the root even though it is not
    // attached here.
    View root = inflater.inflate(R.layout.item_feedback_pic_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPic2Binding bind(@NonNull View rootView) {
    int id;
    // closeBtn is checked before image, so a view missing both reports closeBtn. id always carries
    // the ID of the lookup that broke out of this block.
    missingId: {
      id = R.id.closeBtn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.image;
      RImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Because the cast is unchecked, a root of another type throws ClassCastException even when
      // both children were found.
      return new ItemFeedbackPic2Binding((RelativeLayout) rootView, closeBtn, image);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
