/*
 * Binds the activity_home_purchasing layout, a LinearLayout root, to fifteen typed child views.
 * Both inflate overloads build the tree from the layout resource and hand it to bind. bind
 * resolves every id in a fixed sequence and passes the results to the private constructor in the
 * same order as the fields. If any lookup fails, no binding is created and a NullPointerException
 * names the first missing id. Several fields use types from the com.ruffian widget library and
 * androidx containers rather than plain widgets, so code using them must go through those types'
 * methods.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class ActivityHomePurchasingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind guarantees this type only through its cast at the end.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * btnBack is an ImageView and btnBackNew a TextView; both are required, so the layout must
   * contain both ids even if only one is shown.
   */
  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView btnBackNew;

  /**
   * btnPay is a FrameLayout container, not a Button, so click handling and enabled state are set
   * on the container.
   */
  @NonNull
  public final FrameLayout btnPay;

  /**
   * An RCheckBox from the com.ruffian library; its checked state is read like a platform CheckBox.
   */
  @NonNull
  public final RCheckBox cbProtocol;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final ImageView ivTopPic;

  @NonNull
  public final RLinearLayout layoutPaytype;

  @NonNull
  public final TextView protocolTv;

  /**
   * rlvList needs an adapter and layout manager, and vpComment an adapter, before either shows
   * content.
   */
  @NonNull
  public final RecyclerView rlvList;

  @NonNull
  public final TextView subTipsTv;

  @NonNull
  public final TextView tvPayManager;

  @NonNull
  public final RTextView tvPaytype;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvVipAgreement;

  @NonNull
  public final ViewPager2 vpComment;

  /**
   * Seven of the parameters are TextView, so the positional call in bind must keep exactly this
   * order; swapping two of them would still compile but wire the wrong views to the fields.
   */
  private ActivityHomePurchasingBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView btnBackNew, @NonNull FrameLayout btnPay, @NonNull RCheckBox cbProtocol,
      @NonNull TextView confirmTv, @NonNull ImageView ivTopPic,
      @NonNull RLinearLayout layoutPaytype, @NonNull TextView protocolTv,
      @NonNull RecyclerView rlvList, @NonNull TextView subTipsTv, @NonNull TextView tvPayManager,
      @NonNull RTextView tvPaytype, @NonNull TextView tvPrivacy, @NonNull TextView tvVipAgreement,
      @NonNull ViewPager2 vpComment) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBackNew = btnBackNew;
    this.btnPay = btnPay;
    this.cbProtocol = cbProtocol;
    this.confirmTv = confirmTv;
    this.ivTopPic = ivTopPic;
    this.layoutPaytype = layoutPaytype;
    this.protocolTv = protocolTv;
    this.rlvList = rlvList;
    this.subTipsTv = subTipsTv;
    this.tvPayManager = tvPayManager;
    this.tvPaytype = tvPaytype;
    this.tvPrivacy = tvPrivacy;
    this.tvVipAgreement = tvVipAgreement;
    this.vpComment = vpComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomePurchasingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomePurchasingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so that LayoutInflater returns the layout root rather than parent; a
    // non-null parent is required when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.activity_home_purchasing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs all fifteen lookups in order, btn_back first and vp_comment last, when the layout is
   * complete, and stops at the first miss otherwise, so one exception reports only one missing id.
   */
  @NonNull
  public static ActivityHomePurchasingBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      // btnBackNew uses a camel-case id while most ids here use underscores; each id must match
      // the layout element exactly or the lookup returns null.
      id = R.id.btnBackNew;
      TextView btnBackNew = ViewBindings.findChildViewById(rootView, id);
      if (btnBackNew == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      FrameLayout btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.cb_protocol;
      RCheckBox cbProtocol = ViewBindings.findChildViewById(rootView, id);
      if (cbProtocol == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      id = R.id.iv_top_pic;
      ImageView ivTopPic = ViewBindings.findChildViewById(rootView, id);
      if (ivTopPic == null) {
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

      id = R.id.subTipsTv;
      TextView subTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (subTipsTv == null) {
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

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_vip_agreement;
      TextView tvVipAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvVipAgreement == null) {
        break missingId;
      }

      id = R.id.vp_comment;
      ViewPager2 vpComment = ViewBindings.findChildViewById(rootView, id);
      if (vpComment == null) {
        break missingId;
      }

      // The argument list mirrors the constructor's parameter order; the cast to LinearLayout
      // throws ClassCastException if the root has another type.
      return new ActivityHomePurchasingBinding((LinearLayout) rootView, btnBack, btnBackNew,
          btnPay, cbProtocol, confirmTv, ivTopPic, layoutPaytype, protocolTv, rlvList, subTipsTv,
          tvPayManager, tvPaytype, tvPrivacy, tvVipAgreement, vpComment);
    }
    // getResourceName turns the failed int id into its package:type/entry name, for example
    // package:id/cb_protocol if the checkbox is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown even though nothing was dereferenced, so a caller guarding
    // binding creation must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
