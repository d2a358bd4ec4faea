/*
 * Binds the item_purchasing_banner_list layout, a ConstraintLayout root with a single cover
 * ImageView. inflate passes the fresh root to bind, which builds the instance only if coverIv is
 * found and otherwise throws a NullPointerException naming that ID.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemPurchasingBannerListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView coverIv;

  private ItemPurchasingBannerListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView coverIv) {
    this.rootView = rootView;
    this.coverIv = coverIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasingBannerListBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container layout params until it is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchasingBannerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so it returns the banner root itself. attachToParent true with
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_purchasing_banner_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchasingBannerListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.coverIv;
      ImageView coverIv = ViewBindings.findChildViewById(rootView, id);
      if (coverIv == null) {
        break missingId;
      }

      // This is reached only when coverIv exists. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemPurchasingBannerListBinding((ConstraintLayout) rootView, coverIv);
    }
    // coverIv is the only lookup, so the message can only ever name R.id.coverIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
