/*
 * Binds item_super_wording_add, whose root is itself the only bound view. bind makes no child
 * lookups and exposes the root RLinearLayout both through getRoot and as layoutAdd.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradevel.garvevex.R;

public final class ItemSuperWordingAddBinding implements ViewBinding {
  @NonNull
  private final com.ruffian.library.widget.RLinearLayout rootView;

  @NonNull
  public final com.ruffian.library.widget.RLinearLayout layoutAdd;

  private ItemSuperWordingAddBinding(@NonNull com.ruffian.library.widget.RLinearLayout rootView,
      @NonNull com.ruffian.library.widget.RLinearLayout layoutAdd) {
    this.rootView = rootView;
    this.layoutAdd = layoutAdd;
  }

  @Override
  @NonNull
  public com.ruffian.library.widget.RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSuperWordingAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSuperWordingAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that bind receives the layout root, and the optional addView attaches
    // it afterwards.
    View root = inflater.inflate(R.layout.item_super_wording_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSuperWordingAddBinding bind(@NonNull View rootView) {
    // With no children to look up, this explicit null check takes the place of the missing-view
    // error path used by the other bindings.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast directly, so a root of any other type throws ClassCastException.
    com.ruffian.library.widget.RLinearLayout layoutAdd = (com.ruffian.library.widget.RLinearLayout) rootView;

    return new ItemSuperWordingAddBinding((com.ruffian.library.widget.RLinearLayout) rootView,
        layoutAdd);
  }
}
