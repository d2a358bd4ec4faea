/*
 * Gives typed access to the views of the item_keyboard_goods_list layout. Either inflate overload
 * creates the tree and passes it to bind. bind resolves eight children by ID in a fixed order,
 * throwing with the resource name of the first one absent, or else builds the binding through the
 * private constructor. The root field is the same RelativeLayout as rootView, so getRoot() and
 * root return one object.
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

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemKeyboardGoodsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avgText;

  @NonNull
  public final RRelativeLayout itemNormal;

  @NonNull
  public final RRelativeLayout layout;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Same object as rootView, since bind fills it by casting the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RTextView tvDiscountedPrice;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RTextView tvTag;

  private ItemKeyboardGoodsListBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avgText, @NonNull RRelativeLayout itemNormal,
      @NonNull RRelativeLayout layout, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout root, @NonNull RTextView tvDiscountedPrice,
      @NonNull TextView tvGoodsName, @NonNull TextView tvPrice, @NonNull RTextView tvTag) {
    this.rootView = rootView;
    this.avgText = avgText;
    this.itemNormal = itemNormal;
    this.layout = layout;
    this.llPrice = llPrice;
    this.root = root;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false during inflation, so the call returns the item's own root. A
    // non-null parent only contributes layout parameters.
    View root = inflater.inflate(R.layout.item_keyboard_goods_list, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardGoodsListBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Every lookup writes its ID to id before testing the result, so breaking out leaves id naming
    // the first missing view in this order. Example: with avg_text and item_normal present but
    // layout absent, id equals R.id.layout and the message names layout.
    missingId: {
      id = R.id.avg_text;
      TextView avgText = ViewBindings.findChildViewById(rootView, id);
      if (avgText == null) {
        break missingId;
      }

      id = R.id.item_normal;
      RRelativeLayout itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      id = R.id.layout;
      RRelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      // A cast, not a lookup, so this step cannot break out. A root of another type throws
      // ClassCastException instead of the missing-view exception.
      RelativeLayout root = (RelativeLayout) rootView;

      id = R.id.tv_discounted_price;
      RTextView tvDiscountedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountedPrice == null) {
        break missingId;
      }

      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      RTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only after all eight lookups return non-null views.
      return new ItemKeyboardGoodsListBinding((RelativeLayout) rootView, avgText, itemNormal,
          layout, llPrice, root, tvDiscountedPrice, tvGoodsName, tvPrice, tvTag);
    }
    // The package-qualified resource name of the first missing view becomes the message suffix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
