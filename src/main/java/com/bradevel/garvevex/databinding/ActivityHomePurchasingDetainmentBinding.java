/*
 * Binds the activity_home_purchasing_detainment layout, a ConstraintLayout root, to thirteen typed
 * child views. inflate builds the view tree without attaching it, optionally adds it to a parent,
 * and always finishes in bind. bind looks up each id in a fixed order and either passes all
 * thirteen views to the private constructor or throws with the resource name of the first id it
 * cannot find. Nine of the fields are TextView, so their meaning comes only from their ids and
 * positions, not from their types.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ActivityHomePurchasingDetainmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as a ConstraintLayout; bind casts the view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * cardView and header are ConstraintLayout containers inside the root ConstraintLayout, so both
   * appear as plain layouts rather than card or toolbar widgets.
   */
  @NonNull
  public final ConstraintLayout cardView;

  /**
   * confirmBtn is a TextView, not a Button, so it acts as a button only if a click listener is set
   * on it.
   */
  @NonNull
  public final TextView confirmBtn;

  @NonNull
  public final TextView discountNameTv;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final TextView goodTipsTv;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final TextView originPriceTv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView timeTips;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final TextView tipsTv;

  /**
   * topBg is an ImageView that needs an image supplied from the layout or from code.
   */
  @NonNull
  public final ImageView topBg;

  /**
   * Nine parameters share the TextView type, so the positional call in bind must match this order
   * exactly; reordering either list would still compile but swap which view each field holds.
   */
  private ActivityHomePurchasingDetainmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnBack, @NonNull ConstraintLayout cardView, @NonNull TextView confirmBtn,
      @NonNull TextView discountNameTv, @NonNull TextView goodName, @NonNull TextView goodTipsTv,
      @NonNull ConstraintLayout header, @NonNull TextView originPriceTv,
      @NonNull TextView priceTv, @NonNull TextView timeTips, @NonNull TextView timeTv,
      @NonNull TextView tipsTv, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.cardView = cardView;
    this.confirmBtn = confirmBtn;
    this.discountNameTv = discountNameTv;
    this.goodName = goodName;
    this.goodTipsTv = goodTipsTv;
    this.header = header;
    this.originPriceTv = originPriceTv;
    this.priceTv = priceTv;
    this.timeTips = timeTips;
    this.timeTv = timeTv;
    this.tipsTv = tipsTv;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePurchasingDetainmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePurchasingDetainmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's root instead of parent, which bind then
    // casts; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_home_purchasing_detainment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_back, cardView, confirmBtn, discountNameTv, goodName, goodTipsTv, header,
   * originPriceTv, priceTv, timeTips, timeTv, tipsTv and topBg in that order and breaks out at the
   * first miss.
   */
  @NonNull
  public static ActivityHomePurchasingDetainmentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.cardView;
      ConstraintLayout cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      TextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.discountNameTv;
      TextView discountNameTv = ViewBindings.findChildViewById(rootView, id);
      if (discountNameTv == null) {
        break missingId;
      }

      id = R.id.goodName;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

      id = R.id.goodTipsTv;
      TextView goodTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (goodTipsTv == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.originPriceTv;
      TextView originPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceTv == null) {
        break missingId;
      }

      id = R.id.priceTv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.timeTips;
      TextView timeTips = ViewBindings.findChildViewById(rootView, id);
      if (timeTips == null) {
        break missingId;
      }

      id = R.id.timeTv;
      TextView timeTv = ViewBindings.findChildViewById(rootView, id);
      if (timeTv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.topBg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // If any lookup above failed this line is skipped; if all succeeded, rootView must still be
      // a ConstraintLayout or the cast throws ClassCastException.
      return new ActivityHomePurchasingDetainmentBinding((ConstraintLayout) rootView, btnBack,
          cardView, confirmBtn, discountNameTv, goodName, goodTipsTv, header, originPriceTv,
          priceTv, timeTips, timeTv, tipsTv, topBg);
    }
    // getResourceName reports the id as package:type/entry, so a missing priceTv shows up as
    // package:id/priceTv in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
