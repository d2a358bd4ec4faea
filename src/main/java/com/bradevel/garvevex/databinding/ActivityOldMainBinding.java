/*
 * Binds the views of the activity_old_main layout to typed, non-null fields, so callers reach its
 * 48 child views and its RelativeLayout root without their own findViewById calls. A caller either
 * inflates the layout through one of the two inflate methods, which pass the new tree to bind, or
 * hands an already inflated tree straight to bind. bind looks up every required id below the root
 * in a fixed order and builds the binding only when all of them are found. The first absent id
 * stops the lookup and is reported by its resource name in a NullPointerException. Once built, an
 * instance keeps the same view references for its whole life and shares no other state.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.DraggableView;
import com.bradevel.garvevex.view.FlipLayout;
import com.bradevel.garvevex.view.WaterWaveView;
import com.youth.banner.Banner;

/**
 * Implements ViewBinding, whose one required method is getRoot. The class is final and its
 * constructor is private, so bind is the single place where instances are made.
 */
public final class ActivityOldMainBinding implements ViewBinding {
  /**
   * Root of the bound tree, and the very object that bind received. bind casts it to
   * RelativeLayout, so a layout whose top element is another class fails there with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public view field is assigned once in the constructor, from a lookup that bind has
   * already checked for null, so callers need no null checks. Field names follow the ids; for
   * example, R.id.btn_discount_close gives btnDiscountClose.
   */
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView btnDiscountClose;

  @NonNull
  public final RTextView btnDiscountPay;

  @NonNull
  public final TextView dec1;

  @NonNull
  public final TextView dec2;

  @NonNull
  public final ConstraintLayout detainmentFloat;

  @NonNull
  public final ImageView detainmentFloatIv;

  /**
   * FlipLayout here, DraggableView on floatDiscount and WaterWaveView on waveView are app-defined
   * classes. The lookup in bind casts the found view to the field's type, so the element with that
   * id must be that class or a subclass, or bind throws a ClassCastException.
   */
  @NonNull
  public final FlipLayout flipLayout;

  @NonNull
  public final DraggableView floatDiscount;

  @NonNull
  public final LinearLayout floatGroup;

  @NonNull
  public final LinearLayout floatTimerLayout;

  @NonNull
  public final NestedScrollView homeScrollView;

  @NonNull
  public final TextView hourTimeTv;

  @NonNull
  public final RelativeLayout icRecommend;

  @NonNull
  public final ImageView ivBgScroll;

  @NonNull
  public final ImageView ivDiscountItemLeftBg;

  @NonNull
  public final ImageView ivFloat;

  @NonNull
  public final ImageView ivFloatDiscountBack;

  @NonNull
  public final ImageView ivSetting;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final RRelativeLayout layoutDiscount;

  @NonNull
  public final RLinearLayout layoutKeyboardSwitch;

  @NonNull
  public final RLinearLayout layoutQuestion;

  @NonNull
  public final RLinearLayout layoutSort;

  @NonNull
  public final RLinearLayout layoutTheme;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RLinearLayout layoutUnpaid;

  @NonNull
  public final RLinearLayout layoutUpdate;

  @NonNull
  public final ImageView mineIv;

  @NonNull
  public final TextView minutesTimeTv;

  @NonNull
  public final TextView pageTitleTv;

  /**
   * The RecyclerView is only located here. Nothing in this class gives it an adapter or a layout
   * manager, so it shows no items until the caller sets them.
   */
  @NonNull
  public final RecyclerView rlvKeyboard;

  @NonNull
  public final TextView secondsTimeTv;

  @NonNull
  public final TextView timerTv;

  @NonNull
  public final RTextView tryKeyboard;

  @NonNull
  public final TextView tvDiscountItemTime;

  @NonNull
  public final TextView tvDiscountItemTitle;

  @NonNull
  public final TextView tvDiscountPrice;

  @NonNull
  public final TextView tvDiscountVipCount;

  @NonNull
  public final TextView tvIntimacy;

  @NonNull
  public final TextView tvModifySorting;

  @NonNull
  public final TextView tvOffer;

  @NonNull
  public final TextView tvOfferSuffix;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final ImageView vipFlagIv;

  @NonNull
  public final RTextView vipTv;

  @NonNull
  public final FrameLayout vipTvContainer;

  @NonNull
  public final WaterWaveView waveView;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check. The argument order in bind's call must match this parameter list position by position.
   * Many neighbouring parameters share a type, such as the run of TextViews from
   * tvDiscountItemTime to tvOfferSuffix, so swapping two of them would still compile but would
   * store each view in the other's field.
   */
  private ActivityOldMainBinding(@NonNull RelativeLayout rootView, @NonNull Banner banner,
      @NonNull ImageView btnDiscountClose, @NonNull RTextView btnDiscountPay,
      @NonNull TextView dec1, @NonNull TextView dec2, @NonNull ConstraintLayout detainmentFloat,
      @NonNull ImageView detainmentFloatIv, @NonNull FlipLayout flipLayout,
      @NonNull DraggableView floatDiscount, @NonNull LinearLayout floatGroup,
      @NonNull LinearLayout floatTimerLayout, @NonNull NestedScrollView homeScrollView,
      @NonNull TextView hourTimeTv, @NonNull RelativeLayout icRecommend,
      @NonNull ImageView ivBgScroll, @NonNull ImageView ivDiscountItemLeftBg,
      @NonNull ImageView ivFloat, @NonNull ImageView ivFloatDiscountBack,
      @NonNull ImageView ivSetting, @NonNull LinearLayout layoutBottom,
      @NonNull RRelativeLayout layoutDiscount, @NonNull RLinearLayout layoutKeyboardSwitch,
      @NonNull RLinearLayout layoutQuestion, @NonNull RLinearLayout layoutSort,
      @NonNull RLinearLayout layoutTheme, @NonNull RelativeLayout layoutTitle,
      @NonNull RLinearLayout layoutUnpaid, @NonNull RLinearLayout layoutUpdate,
      @NonNull ImageView mineIv, @NonNull TextView minutesTimeTv, @NonNull TextView pageTitleTv,
      @NonNull RecyclerView rlvKeyboard, @NonNull TextView secondsTimeTv, @NonNull TextView timerTv,
      @NonNull RTextView tryKeyboard, @NonNull TextView tvDiscountItemTime,
      @NonNull TextView tvDiscountItemTitle, @NonNull TextView tvDiscountPrice,
      @NonNull TextView tvDiscountVipCount, @NonNull TextView tvIntimacy,
      @NonNull TextView tvModifySorting, @NonNull TextView tvOffer, @NonNull TextView tvOfferSuffix,
      @NonNull TextView tvTip, @NonNull ImageView vipFlagIv, @NonNull RTextView vipTv,
      @NonNull FrameLayout vipTvContainer, @NonNull WaterWaveView waveView) {
    // Plain reference stores. The fields point at the live views in the tree, so any later change
    // made to those view objects is visible through this binding.
    this.rootView = rootView;
    this.banner = banner;
    this.btnDiscountClose = btnDiscountClose;
    this.btnDiscountPay = btnDiscountPay;
    this.dec1 = dec1;
    this.dec2 = dec2;
    this.detainmentFloat = detainmentFloat;
    this.detainmentFloatIv = detainmentFloatIv;
    this.flipLayout = flipLayout;
    this.floatDiscount = floatDiscount;
    this.floatGroup = floatGroup;
    this.floatTimerLayout = floatTimerLayout;
    this.homeScrollView = homeScrollView;
    this.hourTimeTv = hourTimeTv;
    this.icRecommend = icRecommend;
    this.ivBgScroll = ivBgScroll;
    this.ivDiscountItemLeftBg = ivDiscountItemLeftBg;
    this.ivFloat = ivFloat;
    this.ivFloatDiscountBack = ivFloatDiscountBack;
    this.ivSetting = ivSetting;
    this.layoutBottom = layoutBottom;
    this.layoutDiscount = layoutDiscount;
    this.layoutKeyboardSwitch = layoutKeyboardSwitch;
    this.layoutQuestion = layoutQuestion;
    this.layoutSort = layoutSort;
    this.layoutTheme = layoutTheme;
    this.layoutTitle = layoutTitle;
    this.layoutUnpaid = layoutUnpaid;
    this.layoutUpdate = layoutUpdate;
    this.mineIv = mineIv;
    this.minutesTimeTv = minutesTimeTv;
    this.pageTitleTv = pageTitleTv;
    this.rlvKeyboard = rlvKeyboard;
    this.secondsTimeTv = secondsTimeTv;
    this.timerTv = timerTv;
    this.tryKeyboard = tryKeyboard;
    this.tvDiscountItemTime = tvDiscountItemTime;
    this.tvDiscountItemTitle = tvDiscountItemTitle;
    this.tvDiscountPrice = tvDiscountPrice;
    this.tvDiscountVipCount = tvDiscountVipCount;
    this.tvIntimacy = tvIntimacy;
    this.tvModifySorting = tvModifySorting;
    this.tvOffer = tvOffer;
    this.tvOfferSuffix = tvOfferSuffix;
    this.tvTip = tvTip;
    this.vipFlagIv = vipFlagIv;
    this.vipTv = vipTv;
    this.vipTvContainer = vipTvContainer;
    this.waveView = waveView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the stored root, the same object bind received, already typed as RelativeLayout. It
    // is the view a caller displays or attaches.
    return rootView;
  }

  @NonNull
  public static ActivityOldMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false. With no parent, the inflater has nothing
    // to build layout params from, so the root's layout_ attributes are not applied until the
    // caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOldMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is requested. The inflater still uses
    // parent to build the root's layout params, and it returns the new root rather than parent,
    // which is what bind must receive. The actual attaching is done by addView below.
    View root = inflater.inflate(R.layout.activity_old_main, parent, false);
    // attachToParent true requires a non-null parent; with parent null, the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, but its lookups search only below root, so the result
    // is the same whether or not root was attached.
    return bind(root);
  }

  /**
   * Usable on its own for a tree inflated elsewhere, as long as that tree carries every id looked
   * up below and has a RelativeLayout root.
   */
  @NonNull
  public static ActivityOldMainBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed. The code after the block turns that id into the error message.
    int id;
    // Each step sets id, searches, and on null breaks out of the block, which skips the return and
    // goes straight to the error path. Reaching the return therefore means all 48 lookups
    // succeeded.
    missingId: {
      id = R.id.banner;
      // findChildViewById searches the descendants of rootView, not rootView itself, and returns
      // null when no view has the id.
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.btn_discount_close;
      ImageView btnDiscountClose = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountClose == null) {
        break missingId;
      }

      id = R.id.btn_discount_pay;
      RTextView btnDiscountPay = ViewBindings.findChildViewById(rootView, id);
      if (btnDiscountPay == null) {
        break missingId;
      }

      id = R.id.dec_1;
      TextView dec1 = ViewBindings.findChildViewById(rootView, id);
      if (dec1 == null) {
        break missingId;
      }

      id = R.id.dec_2;
      TextView dec2 = ViewBindings.findChildViewById(rootView, id);
      if (dec2 == null) {
        break missingId;
      }

      // Ids keep their own spelling. detainmentFloat is already camelCase and becomes the field
      // name unchanged, while snake_case ids such as dec_1 become dec1.
      id = R.id.detainmentFloat;
      ConstraintLayout detainmentFloat = ViewBindings.findChildViewById(rootView, id);
      if (detainmentFloat == null) {
        break missingId;
      }

      id = R.id.detainmentFloatIv;
      ImageView detainmentFloatIv = ViewBindings.findChildViewById(rootView, id);
      if (detainmentFloatIv == null) {
        break missingId;
      }

      id = R.id.flip_layout;
      FlipLayout flipLayout = ViewBindings.findChildViewById(rootView, id);
      if (flipLayout == null) {
        break missingId;
      }

      id = R.id.float_discount;
      DraggableView floatDiscount = ViewBindings.findChildViewById(rootView, id);
      if (floatDiscount == null) {
        break missingId;
      }

      id = R.id.floatGroup;
      LinearLayout floatGroup = ViewBindings.findChildViewById(rootView, id);
      if (floatGroup == null) {
        break missingId;
      }

      id = R.id.floatTimerLayout;
      LinearLayout floatTimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatTimerLayout == null) {
        break missingId;
      }

      // Lookups find views at any depth below root. A view nested inside another bound view, such
      // as one inside this scroll view, is still found by its own id.
      id = R.id.home_scroll_view;
      NestedScrollView homeScrollView = ViewBindings.findChildViewById(rootView, id);
      if (homeScrollView == null) {
        break missingId;
      }

      id = R.id.hourTimeTv;
      TextView hourTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (hourTimeTv == null) {
        break missingId;
      }

      id = R.id.ic_recommend;
      RelativeLayout icRecommend = ViewBindings.findChildViewById(rootView, id);
      if (icRecommend == null) {
        break missingId;
      }

      id = R.id.iv_bg_scroll;
      ImageView ivBgScroll = ViewBindings.findChildViewById(rootView, id);
      if (ivBgScroll == null) {
        break missingId;
      }

      id = R.id.iv_discount_item_left_bg;
      ImageView ivDiscountItemLeftBg = ViewBindings.findChildViewById(rootView, id);
      if (ivDiscountItemLeftBg == null) {
        break missingId;
      }

      id = R.id.iv_float;
      ImageView ivFloat = ViewBindings.findChildViewById(rootView, id);
      if (ivFloat == null) {
        break missingId;
      }

      id = R.id.iv_float_discount_back;
      ImageView ivFloatDiscountBack = ViewBindings.findChildViewById(rootView, id);
      if (ivFloatDiscountBack == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      ImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      LinearLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layout_discount;
      RRelativeLayout layoutDiscount = ViewBindings.findChildViewById(rootView, id);
      if (layoutDiscount == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_switch;
      RLinearLayout layoutKeyboardSwitch = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardSwitch == null) {
        break missingId;
      }

      id = R.id.layout_question;
      RLinearLayout layoutQuestion = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuestion == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      RLinearLayout layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.layout_theme;
      RLinearLayout layoutTheme = ViewBindings.findChildViewById(rootView, id);
      if (layoutTheme == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_unpaid;
      RLinearLayout layoutUnpaid = ViewBindings.findChildViewById(rootView, id);
      if (layoutUnpaid == null) {
        break missingId;
      }

      id = R.id.layout_update;
      RLinearLayout layoutUpdate = ViewBindings.findChildViewById(rootView, id);
      if (layoutUpdate == null) {
        break missingId;
      }

      id = R.id.mineIv;
      ImageView mineIv = ViewBindings.findChildViewById(rootView, id);
      if (mineIv == null) {
        break missingId;
      }

      id = R.id.minutesTimeTv;
      TextView minutesTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (minutesTimeTv == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.rlv_keyboard;
      RecyclerView rlvKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (rlvKeyboard == null) {
        break missingId;
      }

      id = R.id.secondsTimeTv;
      TextView secondsTimeTv = ViewBindings.findChildViewById(rootView, id);
      if (secondsTimeTv == null) {
        break missingId;
      }

      id = R.id.timerTv;
      TextView timerTv = ViewBindings.findChildViewById(rootView, id);
      if (timerTv == null) {
        break missingId;
      }

      id = R.id.tryKeyboard;
      RTextView tryKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tryKeyboard == null) {
        break missingId;
      }

      id = R.id.tv_discount_item_time;
      TextView tvDiscountItemTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountItemTime == null) {
        break missingId;
      }

      id = R.id.tv_discount_item_title;
      TextView tvDiscountItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountItemTitle == null) {
        break missingId;
      }

      id = R.id.tv_discount_price;
      TextView tvDiscountPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountPrice == null) {
        break missingId;
      }

      id = R.id.tv_discount_vip_count;
      TextView tvDiscountVipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscountVipCount == null) {
        break missingId;
      }

      id = R.id.tv_intimacy;
      TextView tvIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvIntimacy == null) {
        break missingId;
      }

      id = R.id.tv_modify_sorting;
      TextView tvModifySorting = ViewBindings.findChildViewById(rootView, id);
      if (tvModifySorting == null) {
        break missingId;
      }

      id = R.id.tv_offer;
      TextView tvOffer = ViewBindings.findChildViewById(rootView, id);
      if (tvOffer == null) {
        break missingId;
      }

      id = R.id.tv_offer_suffix;
      TextView tvOfferSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferSuffix == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      id = R.id.vipFlagIv;
      ImageView vipFlagIv = ViewBindings.findChildViewById(rootView, id);
      if (vipFlagIv == null) {
        break missingId;
      }

      id = R.id.vipTv;
      RTextView vipTv = ViewBindings.findChildViewById(rootView, id);
      if (vipTv == null) {
        break missingId;
      }

      id = R.id.vipTvContainer;
      FrameLayout vipTvContainer = ViewBindings.findChildViewById(rootView, id);
      if (vipTvContainer == null) {
        break missingId;
      }

      // Last lookup in the order, so a missing wave_view is reported only when all 47 earlier
      // views exist.
      id = R.id.wave_view;
      WaterWaveView waveView = ViewBindings.findChildViewById(rootView, id);
      if (waveView == null) {
        break missingId;
      }

      // The cast holds only when the layout root is a RelativeLayout. The arguments follow the
      // constructor's parameter order exactly.
      return new ActivityOldMainBinding((RelativeLayout) rootView, banner, btnDiscountClose,
          btnDiscountPay, dec1, dec2, detainmentFloat, detainmentFloatIv, flipLayout, floatDiscount,
          floatGroup, floatTimerLayout, homeScrollView, hourTimeTv, icRecommend, ivBgScroll,
          ivDiscountItemLeftBg, ivFloat, ivFloatDiscountBack, ivSetting, layoutBottom,
          layoutDiscount, layoutKeyboardSwitch, layoutQuestion, layoutSort, layoutTheme,
          layoutTitle, layoutUnpaid, layoutUpdate, mineIv, minutesTimeTv, pageTitleTv, rlvKeyboard,
          secondsTimeTv, timerTv, tryKeyboard, tvDiscountItemTime, tvDiscountItemTitle,
          tvDiscountPrice, tvDiscountVipCount, tvIntimacy, tvModifySorting, tvOffer, tvOfferSuffix,
          tvTip, vipFlagIv, vipTv, vipTvContainer, waveView);
    }
    // Turns the numeric id into its full resource name, e.g. "com.bradevel.garvevex:id/banner" when
    // the banner is absent. Only the first missing view in lookup order is reported; views later
    // in the order were never checked.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resource name. getResourceName itself throws
    // Resources.NotFoundException if the id is unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
