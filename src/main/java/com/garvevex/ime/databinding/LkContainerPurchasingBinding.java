/*
 * Holds typed references to the views of the lk_container_purchasing layout: a RelativeLayout root
 * holding back and pay buttons, a top image, an agreement row, a pay area, a
 * LightingAnimationView, a RecyclerView, an RTextView and three text views. Callers either use one
 * of the inflate methods, which both hand the new view to bind, or call bind on a view they
 * already have. bind resolves all twelve child views in a fixed order and only constructs the
 * binding once every one is found. Otherwise it throws, naming the first id that was missing.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chockqiu.view.LightingAnimationView;
import com.garvevex.ime.R;
import com.ruffian.library.widget.RTextView;

public final class LkContainerPurchasingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnPay;

  @NonNull
  public final ImageView ivTopPic;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final RelativeLayout layoutPay;

  @NonNull
  public final LightingAnimationView mLightingAnimationView;

  @NonNull
  public final RelativeLayout purchasingLayout;

  @NonNull
  public final RecyclerView rlvPurchasing;

  @NonNull
  public final RTextView tvGoodsRecText;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTitleP;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * The constructor is private, so each instance comes from bind, which has already null-checked
   * every argument.
   */
  private LkContainerPurchasingBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnPay, @NonNull ImageView ivTopPic, @NonNull LinearLayout layoutAgreement,
      @NonNull RelativeLayout layoutPay, @NonNull LightingAnimationView mLightingAnimationView,
      @NonNull RelativeLayout purchasingLayout, @NonNull RecyclerView rlvPurchasing,
      @NonNull RTextView tvGoodsRecText, @NonNull TextView tvPrivacy, @NonNull TextView tvTitleP,
      @NonNull TextView tvVipAgreement) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnPay = btnPay;
    this.ivTopPic = ivTopPic;
    this.layoutAgreement = layoutAgreement;
    this.layoutPay = layoutPay;
    this.mLightingAnimationView = mLightingAnimationView;
    this.purchasingLayout = purchasingLayout;
    this.rlvPurchasing = rlvPurchasing;
    this.tvGoodsRecText = tvGoodsRecText;
    this.tvPrivacy = tvPrivacy;
    this.tvTitleP = tvTitleP;
    this.tvVipAgreement = tvVipAgreement;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the inflated root receives no layout params from a container and is not
   * attached.
   */
  @NonNull
  public static LkContainerPurchasingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LkContainerPurchasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attachToParent is true: the parent still supplies
    // layout params, and addView below attaches it, which requires a non-null parent in that case.
    View root = inflater.inflate(R.layout.lk_container_purchasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LkContainerPurchasingBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // The labelled block lets any failed lookup leave through a single break, with id set to the
    // view that was missing; the order of lookups decides which id is reported when several are
    // absent.
    missingId: {
      id = R.id.btn_back;
      // The result of findChildViewById is cast to the declared type at this assignment, so a view
      // of a different class under this id throws ClassCastException instead of breaking out.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      RTextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.iv_top_pic;
      ImageView ivTopPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPic == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_pay;
      RelativeLayout layoutPay = ViewBindings.findChildViewById(rootView, id);
      if (layoutPay == null) {
        break missingId;
      }

      id = R.id.m_lighting_animation_view;
      LightingAnimationView mLightingAnimationView = ViewBindings.findChildViewById(rootView, id);
      if (mLightingAnimationView == null) {
        break missingId;
      }

      id = R.id.purchasing_layout;
      RelativeLayout purchasingLayout = ViewBindings.findChildViewById(rootView, id);
      if (purchasingLayout == null) {
        break missingId;
      }

      id = R.id.rlv_purchasing;
      RecyclerView rlvPurchasing = ViewBindings.findChildViewById(rootView, id);
      if (rlvPurchasing == null) {
        break missingId;
      }

      id = R.id.tv_goods_rec_text;
      RTextView tvGoodsRecText = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsRecText == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_title_p;
      TextView tvTitleP = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleP == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new LkContainerPurchasingBinding((RelativeLayout) rootView, btnBack, btnPay, ivTopPic,
          layoutAgreement, layoutPay, mLightingAnimationView, purchasingLayout, rlvPurchasing,
          tvGoodsRecText, tvPrivacy, tvTitleP, tvVipAgreement);
    }
    // id still holds the failed lookup, and getResourceName turns it into a readable name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
