/*
 * Wraps the view_keyboard layout in an object that holds a typed, non-null reference to each of
 * its 49 identified child views plus the LinearLayout root. The static inflate methods build the
 * view tree from R.layout.view_keyboard and hand its root to bind. bind looks up every child by
 * id, stops at the first one it cannot find and throws, and otherwise passes all references to the
 * private constructor. Callers therefore get either a fully populated binding or an exception,
 * never a binding with a null field. The binding keeps no other state, so after creation getRoot
 * and the public fields are simply read.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.FlipLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;

public final class ViewKeyboardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose LinearLayout return type narrows the View type
   * declared by the ViewBinding interface.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RImageView btnBack;

  @NonNull
  public final RImageView btnBack1;

  @NonNull
  public final Button btnClean;

  @NonNull
  public final Button btnCleanSecond;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnDel;

  @NonNull
  public final FlipLayout btnFlipLayout;

  @NonNull
  public final Button btnPaste;

  @NonNull
  public final Button btnPasteSay;

  @NonNull
  public final RTextView btnPay;

  @NonNull
  public final RTextView btnRetry;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final Button btnSendSecond;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final RecyclerView chatViewPager;

  @NonNull
  public final FlipLayout flipLayout;

  @NonNull
  public final RelativeLayout hiLayout;

  @NonNull
  public final Banner hiViewPager;

  @NonNull
  public final ImageView ivActionChange;

  @NonNull
  public final ImageView ivActionPicker;

  @NonNull
  public final ImageView ivActionRoleStore;

  @NonNull
  public final ImageView ivActionSelector;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout layoutAgreement;

  @NonNull
  public final RLinearLayout layoutConfig;

  @NonNull
  public final RelativeLayout layoutIntimacy;

  @NonNull
  public final RLinearLayout layoutSort;

  @NonNull
  public final RLinearLayout layoutStartApp;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RelativeLayout layoutTitle1;

  @NonNull
  public final RLinearLayout layoutVipCenter;

  @NonNull
  public final AVLoadingIndicatorView loading;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final RadioGroup modeTab;

  @NonNull
  public final RelativeLayout purchasingLayout;

  @NonNull
  public final RecyclerView rlvPurchasing;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final RadioButton tabReplay;

  @NonNull
  public final RadioButton tabSay;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvInput;

  @NonNull
  public final TextView tvInputSay;

  @NonNull
  public final TextView tvIntimacy;

  @NonNull
  public final TextView tvNumber;

  @NonNull
  public final TextView tvPrivacy;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleP;

  @NonNull
  public final TextView tvVipAgreement;

  /**
   * Only stores its arguments, since every null check has already happened in bind. The parameter
   * order here must match the argument order at the single call site at the end of bind, because
   * several parameters share a type and a swap would still compile.
   */
  private ViewKeyboardBinding(@NonNull LinearLayout rootView, @NonNull RImageView btnBack,
      @NonNull RImageView btnBack1, @NonNull Button btnClean, @NonNull Button btnCleanSecond,
      @NonNull ImageView btnClose, @NonNull Button btnDel, @NonNull FlipLayout btnFlipLayout,
      @NonNull Button btnPaste, @NonNull Button btnPasteSay, @NonNull RTextView btnPay,
      @NonNull RTextView btnRetry, @NonNull Button btnSend, @NonNull Button btnSendSecond,
      @NonNull LinearLayout chatLayout, @NonNull RecyclerView chatViewPager,
      @NonNull FlipLayout flipLayout, @NonNull RelativeLayout hiLayout,
      @NonNull Banner hiViewPager, @NonNull ImageView ivActionChange,
      @NonNull ImageView ivActionPicker, @NonNull ImageView ivActionRoleStore,
      @NonNull ImageView ivActionSelector, @NonNull ImageView ivLogo,
      @NonNull LinearLayout layoutAgreement, @NonNull RLinearLayout layoutConfig,
      @NonNull RelativeLayout layoutIntimacy, @NonNull RLinearLayout layoutSort,
      @NonNull RLinearLayout layoutStartApp, @NonNull RelativeLayout layoutTitle,
      @NonNull RelativeLayout layoutTitle1, @NonNull RLinearLayout layoutVipCenter,
      @NonNull AVLoadingIndicatorView loading, @NonNull RelativeLayout loadingLayout,
      @NonNull RadioGroup modeTab, @NonNull RelativeLayout purchasingLayout,
      @NonNull RecyclerView rlvPurchasing, @NonNull RelativeLayout settingLayout,
      @NonNull RadioButton tabReplay, @NonNull RadioButton tabSay,
      @NonNull RelativeLayout topBar, @NonNull TextView tvInput, @NonNull TextView tvInputSay,
      @NonNull TextView tvIntimacy, @NonNull TextView tvNumber, @NonNull TextView tvPrivacy,
      @NonNull TextView tvTip, @NonNull TextView tvTitle, @NonNull TextView tvTitleP,
      @NonNull TextView tvVipAgreement) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnBack1 = btnBack1;
    this.btnClean = btnClean;
    this.btnCleanSecond = btnCleanSecond;
    this.btnClose = btnClose;
    this.btnDel = btnDel;
    this.btnFlipLayout = btnFlipLayout;
    this.btnPaste = btnPaste;
    this.btnPasteSay = btnPasteSay;
    this.btnPay = btnPay;
    this.btnRetry = btnRetry;
    this.btnSend = btnSend;
    this.btnSendSecond = btnSendSecond;
    this.chatLayout = chatLayout;
    this.chatViewPager = chatViewPager;
    this.flipLayout = flipLayout;
    this.hiLayout = hiLayout;
    this.hiViewPager = hiViewPager;
    this.ivActionChange = ivActionChange;
    this.ivActionPicker = ivActionPicker;
    this.ivActionRoleStore = ivActionRoleStore;
    this.ivActionSelector = ivActionSelector;
    this.ivLogo = ivLogo;
    this.layoutAgreement = layoutAgreement;
    this.layoutConfig = layoutConfig;
    this.layoutIntimacy = layoutIntimacy;
    this.layoutSort = layoutSort;
    this.layoutStartApp = layoutStartApp;
    this.layoutTitle = layoutTitle;
    this.layoutTitle1 = layoutTitle1;
    this.layoutVipCenter = layoutVipCenter;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.modeTab = modeTab;
    this.purchasingLayout = purchasingLayout;
    this.rlvPurchasing = rlvPurchasing;
    this.settingLayout = settingLayout;
    this.tabReplay = tabReplay;
    this.tabSay = tabSay;
    this.topBar = topBar;
    this.tvInput = tvInput;
    this.tvInputSay = tvInputSay;
    this.tvIntimacy = tvIntimacy;
    this.tvNumber = tvNumber;
    this.tvPrivacy = tvPrivacy;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
    this.tvTitleP = tvTitleP;
    this.tvVipAgreement = tvVipAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent: the root gets no layout params from a container and is
   * attached nowhere, so the caller must add getRoot to a view tree itself.
   */
  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the layout's own
    // root rather than parent. Passing parent still lets the inflater build layout params for that
    // root, and attaching is then done by hand below.
    View root = inflater.inflate(R.layout.view_keyboard, parent, false);
    // When attachToParent is true, parent must be non-null because it is dereferenced here. When
    // it is false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can throw if the inflated layout lacks a required id. In that case, when attachToParent
    // was true, the root has already been added to parent before the exception.
    return bind(root);
  }

  /**
   * Works on any already inflated view tree, not only one built by inflate, as long as rootView is
   * a LinearLayout whose descendants carry all the ids below. ViewBindings.findChildViewById
   * searches only the descendants of rootView, so an id set on rootView itself does not count. A
   * missing id ends in a NullPointerException, and a root of another type ends in a
   * ClassCastException at the final cast.
   */
  @NonNull
  public static ViewKeyboardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts the binding.
    int id;
    // Besides the return at its end, the only way out of the labeled block is a break. Each failed
    // lookup breaks out with id still set to the resource id that was not found, and the code
    // after the block turns that id into the error message.
    missingId: {
      // findChildViewById is generic and takes its return type from the local variable. A view
      // found under this id but of another class therefore fails with a ClassCastException at this
      // assignment, not with the missing-view exception.
      id = R.id.btn_back;
      RImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_back1;
      RImageView btnBack1 = ViewBindings.findChildViewById(rootView, id);
      if (btnBack1 == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      Button btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_clean_second;
      Button btnCleanSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnCleanSecond == null) {
        break missingId;
      }

      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.btn_del;
      Button btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      // btn_flip_layout and flip_layout are separate ids, both bound as FlipLayout, and each must
      // be present on its own.
      id = R.id.btn_flip_layout;
      FlipLayout btnFlipLayout = ViewBindings.findChildViewById(rootView, id);
      if (btnFlipLayout == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      Button btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_paste_say;
      Button btnPasteSay = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteSay == null) {
        break missingId;
      }

      id = R.id.btn_pay;
      RTextView btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      RTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.btn_send_second;
      Button btnSendSecond = ViewBindings.findChildViewById(rootView, id);
      if (btnSendSecond == null) {
        break missingId;
      }

      id = R.id.chat_layout;
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_view_pager;
      RecyclerView chatViewPager = ViewBindings.findChildViewById(rootView, id);
      if (chatViewPager == null) {
        break missingId;
      }

      id = R.id.flip_layout;
      FlipLayout flipLayout = ViewBindings.findChildViewById(rootView, id);
      if (flipLayout == null) {
        break missingId;
      }

      id = R.id.hi_layout;
      RelativeLayout hiLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiLayout == null) {
        break missingId;
      }

      // hi_view_pager is typed as Banner, while chat_view_pager above is a RecyclerView, so the
      // view classes in the layout must match these declared types whatever the ids suggest.
      id = R.id.hi_view_pager;
      Banner hiViewPager = ViewBindings.findChildViewById(rootView, id);
      if (hiViewPager == null) {
        break missingId;
      }

      id = R.id.iv_action_change;
      ImageView ivActionChange = ViewBindings.findChildViewById(rootView, id);
      if (ivActionChange == null) {
        break missingId;
      }

      id = R.id.iv_action_picker;
      ImageView ivActionPicker = ViewBindings.findChildViewById(rootView, id);
      if (ivActionPicker == null) {
        break missingId;
      }

      id = R.id.iv_action_role_store;
      ImageView ivActionRoleStore = ViewBindings.findChildViewById(rootView, id);
      if (ivActionRoleStore == null) {
        break missingId;
      }

      id = R.id.iv_action_selector;
      ImageView ivActionSelector = ViewBindings.findChildViewById(rootView, id);
      if (ivActionSelector == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.layout_agreement;
      LinearLayout layoutAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutAgreement == null) {
        break missingId;
      }

      id = R.id.layout_config;
      RLinearLayout layoutConfig = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfig == null) {
        break missingId;
      }

      id = R.id.layout_intimacy;
      RelativeLayout layoutIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (layoutIntimacy == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      RLinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.layout_start_app;
      RLinearLayout layoutStartApp = ViewBindings.findChildViewById(rootView, id);
      if (layoutStartApp == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_title1;
      RelativeLayout layoutTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle1 == null) {
        break missingId;
      }

      id = R.id.layout_vip_center;
      RLinearLayout layoutVipCenter = ViewBindings.findChildViewById(rootView, id);
      if (layoutVipCenter == null) {
        break missingId;
      }

      // Lookups run in field order, so when several ids are missing only the first in this
      // sequence is reported. For example, if both loading and tv_tip are absent, the exception
      // names loading and tv_tip is never checked.
      id = R.id.loading;
      AVLoadingIndicatorView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mode_tab;
      RadioGroup modeTab = ViewBindings.findChildViewById(rootView, id);
      if (modeTab == null) {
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

      id = R.id.setting_layout;
      RelativeLayout settingLayout = ViewBindings.findChildViewById(rootView, id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.tab_replay;
      RadioButton tabReplay = ViewBindings.findChildViewById(rootView, id);
      if (tabReplay == null) {
        break missingId;
      }

      id = R.id.tab_say;
      RadioButton tabSay = ViewBindings.findChildViewById(rootView, id);
      if (tabSay == null) {
        break missingId;
      }

      id = R.id.top_bar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_input;
      TextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_input_say;
      TextView tvInputSay = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSay == null) {
        break missingId;
      }

      id = R.id.tv_intimacy;
      TextView tvIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacy == null) {
        break missingId;
      }

      id = R.id.tv_number;
      TextView tvNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvNumber == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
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

      // Reached only after all 49 lookups succeed. The cast of rootView is checked only here, so a
      // root that is not a LinearLayout fails only after every child has been found.
      return new ViewKeyboardBinding((LinearLayout) rootView, btnBack, btnBack1, btnClean,
          btnCleanSecond, btnClose, btnDel, btnFlipLayout, btnPaste, btnPasteSay, btnPay, btnRetry,
          btnSend, btnSendSecond, chatLayout, chatViewPager, flipLayout, hiLayout, hiViewPager,
          ivActionChange, ivActionPicker, ivActionRoleStore, ivActionSelector, ivLogo,
          layoutAgreement, layoutConfig, layoutIntimacy, layoutSort, layoutStartApp, layoutTitle,
          layoutTitle1, layoutVipCenter, loading, loadingLayout, modeTab, purchasingLayout,
          rlvPurchasing, settingLayout, tabReplay, tabSay, topBar, tvInput, tvInputSay, tvIntimacy,
          tvNumber, tvPrivacy, tvTip, tvTitle, tvTitleP, tvVipAgreement);
    }
    // getResourceName returns the full package:type/entry form of the id, so a missing btn_clean
    // yields a name ending in id/btn_clean and the message shows the layout id rather than a bare
    // integer. This local shares its name with the label, which Java allows because labels and
    // variables live in separate namespaces.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
