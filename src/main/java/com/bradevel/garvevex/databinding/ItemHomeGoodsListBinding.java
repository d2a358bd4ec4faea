/*
 * Holds typed references to the views of the item_home_goods_list layout, so callers reach them
 * without repeated lookups. Both inflate overloads build the view tree from that layout and pass
 * it to bind. bind finds each required child by ID in a fixed order. If one is absent it stops at
 * the first and throws; otherwise it hands all the views to the private constructor. Every field
 * is final and assigned once there, and getRoot returns the top RelativeLayout that bind received.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemHomeGoodsListBinding implements ViewBinding {
  /**
   * The layout's top view, exposed only through getRoot. The public root field is found by ID
   * among this view's children, not taken from this view itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avgPriceTv;

  @NonNull
  public final ImageView clockIv;

  @NonNull
  public final RLinearLayout layout;

  @NonNull
  public final RTextView priceTv;

  @NonNull
  public final TextView recommendTagTv;

  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final RelativeLayout timerLayout;

  @NonNull
  public final TextView timerTv;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final RTextView tvTag;

  private ItemHomeGoodsListBinding(@NonNull RelativeLayout rootView, @NonNull TextView avgPriceTv,
      @NonNull ImageView clockIv, @NonNull RLinearLayout layout, @NonNull RTextView priceTv,
      @NonNull TextView recommendTagTv, @NonNull RelativeLayout root,
      @NonNull RelativeLayout timerLayout, @NonNull TextView timerTv, @NonNull TextView tipsTv,
      @NonNull TextView tvGoodsName, @NonNull RTextView tvTag) {
    this.rootView = rootView;
    this.avgPriceTv = avgPriceTv;
    this.clockIv = clockIv;
    this.layout = layout;
    this.priceTv = priceTv;
    this.recommendTagTv = recommendTagTv;
    this.root = root;
    this.timerLayout = timerLayout;
    this.timerTv = timerTv;
    this.tipsTv = tipsTv;
    this.tvGoodsName = tvGoodsName;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeGoodsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root gets no parent to supply its layout
    // parameters and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeGoodsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, even when attachToParent is true. A non-null parent only
    // supplies layout parameters for the new root, and attaching is done by the explicit addView
    // below.
    View root = inflater.inflate(R.layout.item_home_goods_list, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null when attachToParent is true, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeGoodsListBinding bind(@NonNull View rootView) {
    // The ID of the last lookup is kept so a missing view can be reported by name.
    int id;
    // Each lookup stores its ID in id before the null check, so a break out of this block leaves
    // id naming the first missing view in the order below. Example: if avgPriceTv and clockIv are
    // found but layout is not, id equals R.id.layout at the break.
    missingId: {
      id = R.id.avgPriceTv;
      TextView avgPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (avgPriceTv == null) {
        break missingId;
      }

      id = R.id.clockIv;
      ImageView clockIv = ViewBindings.findChildViewById(rootView, id);
      if (clockIv == null) {
        break missingId;
      }

      id = R.id.layout;
      RLinearLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.priceTv;
      RTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.recommendTagTv;
      TextView recommendTagTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTagTv == null) {
        break missingId;
      }

      // This RelativeLayout is looked up under R.id.root among rootView's children rather than
      // cast from rootView, so the binding fails if the layout lacks such a child.
      id = R.id.root;
      RelativeLayout root = ViewBindings.findChildViewById(rootView, id);
      if (root == null) {
        break missingId;
      }

      id = R.id.timerLayout;
      RelativeLayout timerLayout = ViewBindings.findChildViewById(rootView, id);
      if (timerLayout == null) {
        break missingId;
      }

      id = R.id.timerTv;
      TextView timerTv = ViewBindings.findChildViewById(rootView, id);
      if (timerTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      // The resource ID uses underscores while the field is camelCase, so an error for this view
      // or tv_tag names tv_goods_name or tv_tag, not the field name.
      id = R.id.tv_goods_name;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      RTextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The cast requires the layout's top element
      // to be a RelativeLayout and throws ClassCastException otherwise.
      return new ItemHomeGoodsListBinding((RelativeLayout) rootView, avgPriceTv, clockIv, layout,
          priceTv, recommendTagTv, root, timerLayout, timerTv, tipsTv, tvGoodsName, tvTag);
    }
    // getResourceName returns the package-qualified name, so a missing R.id.layout yields a
    // message ending in id/layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
