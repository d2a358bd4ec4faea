/*
 * Gives typed access to the item_goods_list layout: a RelativeLayout root containing an
 * RRelativeLayout, an inner RelativeLayout, two RTextViews and three TextViews. Either inflate
 * overload inflates the tree and calls bind. bind finds the seven children by ID in field order
 * and passes them to the private constructor, so a binding exists only if all of them are found.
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

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemGoodsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Filled from the view whose ID is layout, not layout_2; the field name and the ID differ.
   */
  @NonNull
  public final RRelativeLayout layout_2;

  /**
   * A child RelativeLayout whose ID is root, distinct from the rootView returned by getRoot.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RTextView tvDiscountedPrice;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RTextView tvTag;

  /**
   * The parameter layout2 is stored in the field layout_2.
   */
  private ItemGoodsListBinding(@NonNull RelativeLayout rootView,
      @NonNull RRelativeLayout layout2, @NonNull RelativeLayout root,
      @NonNull RTextView tvDiscountedPrice, @NonNull TextView tvGoodsName,
      @NonNull TextView tvOldPrice, @NonNull TextView tvPrice, @NonNull RTextView tvTag) {
    this.rootView = rootView;
    this.layout_2 = layout2;
    this.root = root;
    this.tvDiscountedPrice = tvDiscountedPrice;
    this.tvGoodsName = tvGoodsName;
    this.tvOldPrice = tvOldPrice;
    this.tvPrice = tvPrice;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below. If attachToParent is true and parent is null,
    // addView is called on null.
    View root = inflater.inflate(R.layout.item_goods_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGoodsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is reassigned before every lookup, so a break leaves it on the failing ID. Here, a
      // missing layout view is reported by the resource name of R.id.layout.
      id = R.id.layout;
      RRelativeLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.root;
      // The search covers only rootView's descendants, so the root itself does not match even if
      // it has this ID.
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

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

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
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

      return new ItemGoodsListBinding((RelativeLayout) rootView, layout2, root, tvDiscountedPrice,
          tvGoodsName, tvOldPrice, tvPrice, tvTag);
    }
    // getResourceName returns the full resource name, which is joined to the message before the
    // exception is thrown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
