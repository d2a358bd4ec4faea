/*
 * Wraps the item_my_keyboard_list layout in a RelativeLayout-rooted binding with six typed child
 * views, among them a CardView and an RRelativeLayout. Inflating always flows into bind, which
 * resolves the children in a fixed order and builds the instance only when all six exist.
 * Otherwise it throws a NullPointerException naming the first ID it failed to find, so any field
 * on a live instance can be used without a null check.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.bradevel.garvevex.R;

public final class ItemMyKeyboardListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnDel;

  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final RRelativeLayout layoutAdd;

  @NonNull
  public final RelativeLayout layoutItem;

  @NonNull
  public final TextView tvEmoji;

  @NonNull
  public final TextView tvLabel;

  private ItemMyKeyboardListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnDel,
      @NonNull CardView contentLayout, @NonNull RRelativeLayout layoutAdd,
      @NonNull RelativeLayout layoutItem, @NonNull TextView tvEmoji, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.contentLayout = contentLayout;
    this.layoutAdd = layoutAdd;
    this.layoutItem = layoutItem;
    this.tvEmoji = tvEmoji;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyKeyboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout params until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyKeyboardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the layout root rather than parent.
    // Attaching is a separate addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_my_keyboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyKeyboardListBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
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
      // Typed as RRelativeLayout, so a layout_add view of any other class fails with
      // ClassCastException during the lookup instead of being reported as missing.
      RRelativeLayout layoutAdd = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdd == null) {
        break missingId;
      }

      id = R.id.layout_item;
      RelativeLayout layoutItem = ViewBindings.findChildViewById(rootView, id);
      if (layoutItem == null) {
        break missingId;
      }

      id = R.id.tv_emoji;
      TextView tvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (tvEmoji == null) {
        break missingId;
      }

      id = R.id.tv_label;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView is cast only after all six lookups pass. A non-RelativeLayout root throws
      // ClassCastException here.
      return new ItemMyKeyboardListBinding((RelativeLayout) rootView, btnDel, contentLayout,
          layoutAdd, layoutItem, tvEmoji, tvLabel);
    }
    // Example: with layout_add and tv_label both absent, the break at layout_add leaves id at
    // R.id.layout_add, so only layout_add is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
