/*
 * View-binding holder for the adapter_photo_album_item_layout view: a ConstraintLayout root with
 * two RImageViews, img and ivMask, and a TextView, tvNumber. inflate creates the tree and hands it
 * to bind. bind finds the children by id in the order img, iv_mask, tv_number and returns the
 * holder only when all three exist. A missing child stops the lookups and raises a
 * NullPointerException that names that child's id.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RImageView;

public final class AdapterPhotoAlbumItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RImageView img;

  @NonNull
  public final RImageView ivMask;

  @NonNull
  public final TextView tvNumber;

  private AdapterPhotoAlbumItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull RImageView img, @NonNull RImageView ivMask, @NonNull TextView tvNumber) {
    this.rootView = rootView;
    this.img = img;
    this.ivMask = ivMask;
    this.tvNumber = tvNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterPhotoAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterPhotoAlbumItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; when attachToParent is true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.adapter_photo_album_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterPhotoAlbumItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup breaks out and leaves id pointing at the missing view. For example, a
    // layout lacking only iv_mask reports iv_mask, and tv_number is never searched.
    missingId: {
      id = R.id.img;
      RImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.iv_mask;
      RImageView ivMask = ViewBindings.findChildViewById(rootView, id);
      if (ivMask == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root.
      return new AdapterPhotoAlbumItemLayoutBinding((ConstraintLayout) rootView, img, ivMask,
          tvNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
