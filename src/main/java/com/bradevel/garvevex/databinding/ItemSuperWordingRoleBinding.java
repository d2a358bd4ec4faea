/*
 * Inflates or wraps the item_super_wording_role layout and holds typed references to its root
 * RelativeLayout and seven child views. Both inflate overloads end in one that inflates without
 * attaching, adds the root to the parent only when asked, and then calls bind. bind looks up each
 * child by ID in a fixed order and builds the instance only when every lookup succeeds. The first
 * ID that is not found is turned into its resource name and thrown as a NullPointerException, so a
 * layout edit that drops or renames one of these IDs fails at bind time.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class ItemSuperWordingRoleBinding implements ViewBinding {
  @androidx.annotation.NonNull
  private final RelativeLayout rootView;

  @androidx.annotation.NonNull
  public final ImageView btnDel;

  @androidx.annotation.NonNull
  public final CardView contentLayout;

  @androidx.annotation.NonNull
  public final RRelativeLayout layoutAdd;

  @androidx.annotation.NonNull
  public final RelativeLayout layoutItem;

  @androidx.annotation.NonNull
  public final RLinearLayout realContentBg;

  @androidx.annotation.NonNull
  public final TextView tipsTv;

  @androidx.annotation.NonNull
  public final TextView tvLabel;

  private ItemSuperWordingRoleBinding(@androidx.annotation.NonNull RelativeLayout rootView,
      @androidx.annotation.NonNull ImageView btnDel, @androidx.annotation.NonNull CardView contentLayout,
      @androidx.annotation.NonNull RRelativeLayout layoutAdd,
      @androidx.annotation.NonNull RelativeLayout layoutItem,
      @androidx.annotation.NonNull RLinearLayout realContentBg, @androidx.annotation.NonNull TextView tipsTv,
      @androidx.annotation.NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.contentLayout = contentLayout;
    this.layoutAdd = layoutAdd;
    this.layoutItem = layoutItem;
    this.realContentBg = realContentBg;
    this.tipsTv = tipsTv;
    this.tvLabel = tvLabel;
  }

  @Override
  @androidx.annotation.NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @androidx.annotation.NonNull
  public static ItemSuperWordingRoleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater) {
    // A null parent with attach false yields a standalone view that has no parent to take layout
    // params from.
    return inflate(inflater, null, false);
  }

  @androidx.annotation.NonNull
  public static ItemSuperWordingRoleBinding inflate(@androidx.annotation.NonNull LayoutInflater inflater,
      @androidx.annotation.Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so that inflate returns
    // the layout's own root rather than the parent; bind needs that root to search for the child
    // IDs.
    View root = inflater.inflate(R.layout.item_super_wording_role, parent, false);
    // When attachToParent is true the caller must supply a non-null parent, because addView is
    // called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @androidx.annotation.NonNull
  public static ItemSuperWordingRoleBinding bind(@androidx.annotation.NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block with id still holding the ID that was
    // not found. Control only reaches the code after the block through such a break, because a
    // full match returns from inside it.
    missingId: {
      id = R.id.btn_del;
      ImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardView contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.layout_add;
      RRelativeLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.realContentBg;
      RLinearLayout realContentBg = ViewBindings.findChildViewById(rootView, id);
      if (realContentBg == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new ItemSuperWordingRoleBinding((RelativeLayout) rootView, btnDel, contentLayout,
          layoutAdd, layoutItem, realContentBg, tipsTv, tvLabel);
    }
    // Example: if btn_del is found but content_layout is not, the break happens with id equal to
    // R.id.content_layout, so the message ends with that resource's full name in
    // package:id/content_layout form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
