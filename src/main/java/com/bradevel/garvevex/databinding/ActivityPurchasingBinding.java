/*
 * Binds the purchasing screen's layout to sixteen typed view fields, covering the banner, pay
 * button, protocol checkbox, payment-type row, price texts, list and comment pager. inflate
 * creates the view tree and hands its root to bind. bind resolves each id in a fixed order and
 * either builds the binding or throws, naming the first id it could not find. Callers touch these
 * views only through the final fields and getRoot, and each of them is set once by the private
 * constructor.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ruffian.library.widget.RCheckBox;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;
import com.youth.banner.Banner;

public final class ActivityPurchasingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnBackNew;

  @NonNull
  public final LinearLayout btnPay;

  @NonNull
  public final RCheckBox cbProtocol;

  @NonNull
  public final RLinearLayout layoutPaytype;

  @NonNull
  public final TextView protocolTv;

  @NonNull
  public final RecyclerView rlvList;

  @NonNull
  public final TextView tipsTv;

  @NonNull
  public final TextView tvOldPrice;

  @NonNull
  public final TextView tvPayManager;

  @NonNull
  public final RTextView tvPaytype;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final RTextView tvVipExchange;

  @NonNull
  public final ViewPager2 vpComment;

  /**
   * Only bind calls this constructor, after every lookup has returned non-null, so none of these
   * arguments can be null.
   */
  private ActivityPurchasingBinding(@NonNull LinearLayout rootView, @NonNull Banner banner,
      @NonNull ImageView btnBack, @NonNull TextView btnBackNew, @NonNull LinearLayout btnPay,
      @NonNull RCheckBox cbProtocol, @NonNull RLinearLayout layoutPaytype,
      @NonNull TextView protocolTv, @NonNull RecyclerView rlvList, @NonNull TextView tipsTv,
      @NonNull TextView tvOldPrice, @NonNull TextView tvPayManager, @NonNull RTextView tvPaytype,
      @NonNull TextView tvPrice, @NonNull RTextView tvVipExchange, @NonNull ViewPager2 vpComment) {
    this.rootView = rootView;
    this.banner = banner;
    this.btnBack = btnBack;
    this.btnBackNew = btnBackNew;
    this.btnPay = btnPay;
    this.cbProtocol = cbProtocol;
    this.layoutPaytype = layoutPaytype;
    this.protocolTv = protocolTv;
    this.rlvList = rlvList;
    this.tipsTv = tipsTv;
    this.tvOldPrice = tvOldPrice;
    this.tvPayManager = tvPayManager;
    this.tvPaytype = tvPaytype;
    this.tvPrice = tvPrice;
    this.tvVipExchange = tvVipExchange;
    this.vpComment = vpComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPurchasingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent layout params and stays detached until
    // the caller adds it, for example through setContentView(binding.getRoot()).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is fixed at false so that inflate itself never attaches the view;
    // attachToParent is honoured by the addView call below instead, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_purchasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind walks the fresh tree, so any layout change that drops or renames one of the sixteen ids
    // makes this call throw at inflate time instead of leaving a null field.
    return bind(root);
  }

  @NonNull
  public static ActivityPurchasingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.banner;
      // findChildViewById is generic, so the result is cast to the declared type here. A view that
      // exists with this id but has a different class throws ClassCastException rather than
      // reaching the null check.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnBackNew;
      TextView btnBackNew = ViewBindings.findChildViewById(rootView, id);
      if (btnBackNew == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      LinearLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      RCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.layout_paytype;
      RLinearLayout layoutPaytype = ViewBindings.findChildViewById(rootView, id);
      if (layoutPaytype == null) {
        break missingId;
      }

      id = R.id.protocolTv;
      TextView protocolTv = ViewBindings.findChildViewById(rootView, id);
      if (protocolTv == null) {
        break missingId;
      }

      id = R.id.rlv_list;
      RecyclerView rlvList = ViewBindings.findChildViewById(rootView, id);
      if (rlvList == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      TextView tipsTv = ViewBindings.findChildViewById(rootView, id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.tv_old_price;
      TextView tvOldPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOldPrice == null) {
        break missingId;
      }

      id = R.id.tv_pay_manager;
      TextView tvPayManager = ViewBindings.findChildViewById(rootView, id);
      if (tvPayManager == null) {
        break missingId;
      }

      id = R.id.tv_paytype;
      RTextView tvPaytype = ViewBindings.findChildViewById(rootView, id);
      if (tvPaytype == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_vip_exchange;
      RTextView tvVipExchange = ViewBindings.findChildViewById(rootView, id);
      if (tvVipExchange == null) {
        break missingId;
      }

      id = R.id.vp_comment;
      ViewPager2 vpComment = ViewBindings.findChildViewById(rootView, id);
      // This is the last check; passing it means all sixteen required views were found.
      if (vpComment == null) {
        break missingId;
      }

      // Casting rootView to LinearLayout assumes the layout's root element is a LinearLayout; any
      // other root class throws ClassCastException here.
      return new ActivityPurchasingBinding((LinearLayout) rootView, banner, btnBack, btnBackNew,
          btnPay, cbProtocol, layoutPaytype, protocolTv, rlvList, tipsTv, tvOldPrice, tvPayManager,
          tvPaytype, tvPrice, tvVipExchange, vpComment);
    }
    // The reported id depends on the lookup order above. If both tv_price and vp_comment are
    // missing, the block is left at tv_price, so only tv_price appears in the message, as
    // <package>:id/tv_price.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
