/*
 * Gives typed access to the views of the item_keyboard_goods_list_activity layout. The inflate
 * overloads create the tree and pass it to bind. bind resolves nine children by ID in a fixed
 * order and throws with the resource name of the first one absent; otherwise it builds the binding
 * through the private constructor. The root field and rootView hold the same RelativeLayout, so
 * getRoot() and root refer to one object.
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

public final class ItemKeyboardGoodsListActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avgText;

  @NonNull
  public final RRelativeLayout goodsInfoLayout;

  @NonNull
  public final RRelativeLayout itemNormal;

  @NonNull
  public final LinearLayout llPrice;

  /**
   * Holds the same view as rootView, because bind assigns it from a cast of the root instead of a
   * lookup.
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

  @NonNull
  public final TextView tvTimeDown;

  private ItemKeyboardGoodsListActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avgText, @NonNull RRelativeLayout goodsInfoLayout,
      @NonNull RRelativeLayout itemNormal, @NonNull LinearLayout llPrice,
      @NonNull RelativeLayout root, @NonNull RTextView tvDiscountedPrice,
      @NonNull TextView tvGoodsName, @NonNull TextView tvPrice, @NonNull RTextView tvTag,
      @NonNull TextView tvTimeDown) {
    this.rootView = rootView;
    this.avgText = avgText;
    this.goodsInfoLayout = goodsInfoLayout;
    this.itemNormal = itemNormal;
    this.llPrice = llPrice;
    this.root = root;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvGoodsName = tvGoodsName;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
    this.tvTimeDown = tvTimeDown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardGoodsListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardGoodsListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflation returns the new item's root rather than the parent. A
    // non-null parent still supplies layout parameters, and attaching happens only through addView
    // below.
    View root = inflater.inflate(R.layout.item_keyboard_goods_list_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardGoodsListActivityBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Lookups run in the order below and each one sets id first. A missing view breaks out with id
    // still holding its ID, so only the first absent view is reported. Example: if ll_price is
    // missing, the three earlier lookups succeed and the message names ll_price.
    missingId: {
      id = R.id.avg_text;
      TextView avgText = ViewBindings.findChildViewById(rootView, id);
      if (avgText == null) {
        break missingId;
      }

      id = R.id.goods_info_layout;
      RRelativeLayout goodsInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfoLayout == null) {
        break missingId;
      }

      id = R.id.item_normal;
      RRelativeLayout itemNormal = ViewBindings.findChildViewById(rootView, id);
      if (itemNormal == null) {
        break missingId;
      }

      id = R.id.ll_price;
      LinearLayout llPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPrice == null) {
        break missingId;
      }

      // The root is cast directly rather than looked up, so this step never breaks out. A root
      // that is not a RelativeLayout throws ClassCastException here instead of the missing-view
      // exception.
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

      id = R.id.tv_time_down;
      TextView tvTimeDown = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeDown == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. rootView and root are passed as the same
      // object.
      return new ItemKeyboardGoodsListActivityBinding((RelativeLayout) rootView, avgText,
          goodsInfoLayout, itemNormal, llPrice, root, tvDiscountedPrice, tvGoodsName, tvPrice,
          tvTag, tvTimeDown);
    }
    // id names the view that broke out of the block. For example, R.id.tv_time_down gives a
    // package-qualified name ending in id/tv_time_down.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
