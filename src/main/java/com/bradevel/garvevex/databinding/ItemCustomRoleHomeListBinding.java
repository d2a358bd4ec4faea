/*
 * Binds the item_custom_role_home_list layout, whose root is itself the only view: an ImageView.
 * No child lookup is done, so bind cannot fail on a missing ID, only on a null root or a root that
 * is not an ImageView.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradevel.garvevex.R;

public final class ItemCustomRoleHomeListBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivAvatar;

  private ItemCustomRoleHomeListBinding(@NonNull ImageView rootView, @NonNull ImageView ivAvatar) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomRoleHomeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCustomRoleHomeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_custom_role_home_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomRoleHomeListBinding bind(@NonNull View rootView) {
    // This check stands in place of the ID lookups done in the other bindings. With no children to
    // find, a null root is the only missing-view case.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivAvatar and rootView are the same object, so getRoot and ivAvatar give back one view.
    ImageView ivAvatar = (ImageView) rootView;
    return new ItemCustomRoleHomeListBinding((ImageView) rootView, ivAvatar);
  }
}
