/*
 * Binds the user-center layout, activity_user_center, to 27 typed child views plus its root.
 * inflate builds the tree detached from any container, and bind resolves every child by id before
 * constructing the binding. The fields cover a title bar, several images, a group of VIP text
 * views, version and language text, and a set of row containers. All but one of those rows are
 * RLinearLayout from an external widget library; the remaining one is a plain LinearLayout. Every
 * reference is final and set once in the private constructor, so bind either returns a binding
 * with all views present or throws.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RLinearLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityUserCenterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView foreverIv;

  @NonNull
  public final RLinearLayout infoCollectionList;

  @NonNull
  public final ImageView ivMessageBox;

  @NonNull
  public final RLinearLayout layoutAbout;

  /**
   * Unlike the other contact rows, this one is typed as a plain LinearLayout. The view with this
   * id must be a LinearLayout or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final LinearLayout layoutContactusCn;

  @NonNull
  public final RLinearLayout layoutContactusEmail;

  @NonNull
  public final RLinearLayout layoutContactusWx;

  @NonNull
  public final RLinearLayout layoutFeedback;

  @NonNull
  public final RLinearLayout layoutKeyboardBasePreset;

  @NonNull
  public final RLinearLayout layoutLanguage;

  @NonNull
  public final RLinearLayout layoutNetworkInspector;

  @NonNull
  public final RLinearLayout layoutNotify;

  @NonNull
  public final RLinearLayout layoutPrivacyAgreement;

  /**
   * A RelativeLayout, matching the type the teacher and webview bindings use for the same
   * layout_title id.
   */
  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final RLinearLayout layoutUserAgreement;

  @NonNull
  public final RLinearLayout layoutVip;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RLinearLayout sdkList;

  @NonNull
  public final TextView tvLanguage;

  @NonNull
  public final TextView tvName;

  /**
   * Typed as RTextView, as is tvViewNow. A plain TextView with this id would fail the cast in
   * bind.
   */
  @NonNull
  public final RTextView tvVersion;

  @NonNull
  public final TextView tvVersionDesc;

  @NonNull
  public final RTextView tvViewNow;

  @NonNull
  public final TextView tvVipDesc;

  @NonNull
  public final TextView tvVipTime;

  @NonNull
  public final TextView tvVipTitle;

  /**
   * Private, so instances come only from bind, which passes all 28 views after checking each one
   * for null.
   */
  private ActivityUserCenterBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView foreverIv, @NonNull RLinearLayout infoCollectionList,
      @NonNull ImageView ivMessageBox, @NonNull RLinearLayout layoutAbout,
      @NonNull LinearLayout layoutContactusCn, @NonNull RLinearLayout layoutContactusEmail,
      @NonNull RLinearLayout layoutContactusWx, @NonNull RLinearLayout layoutFeedback,
      @NonNull RLinearLayout layoutKeyboardBasePreset, @NonNull RLinearLayout layoutLanguage,
      @NonNull RLinearLayout layoutNetworkInspector, @NonNull RLinearLayout layoutNotify,
      @NonNull RLinearLayout layoutPrivacyAgreement, @NonNull RelativeLayout layoutTitle,
      @NonNull RLinearLayout layoutUserAgreement, @NonNull RLinearLayout layoutVip,
      @NonNull TextView pageTitleTv, @NonNull RLinearLayout sdkList, @NonNull TextView tvLanguage,
      @NonNull TextView tvName, @NonNull RTextView tvVersion, @NonNull TextView tvVersionDesc,
      @NonNull RTextView tvViewNow, @NonNull TextView tvVipDesc, @NonNull TextView tvVipTime,
      @NonNull TextView tvVipTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.foreverIv = foreverIv;
    this.infoCollectionList = infoCollectionList;
    this.ivMessageBox = ivMessageBox;
    this.layoutAbout = layoutAbout;
    this.layoutContactusCn = layoutContactusCn;
    this.layoutContactusEmail = layoutContactusEmail;
    this.layoutContactusWx = layoutContactusWx;
    this.layoutFeedback = layoutFeedback;
    this.layoutKeyboardBasePreset = layoutKeyboardBasePreset;
    this.layoutLanguage = layoutLanguage;
    this.layoutNetworkInspector = layoutNetworkInspector;
    this.layoutNotify = layoutNotify;
    this.layoutPrivacyAgreement = layoutPrivacyAgreement;
    this.layoutTitle = layoutTitle;
    this.layoutUserAgreement = layoutUserAgreement;
    this.layoutVip = layoutVip;
    this.pageTitleTv = pageTitleTv;
    this.sdkList = sdkList;
    this.tvLanguage = tvLanguage;
    this.tvName = tvName;
    this.tvVersion = tvVersion;
    this.tvVersionDesc = tvVersionDesc;
    this.tvViewNow = tvViewNow;
    this.tvVipDesc = tvVipDesc;
    this.tvVipTime = tvVipTime;
    this.tvVipTitle = tvVipTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached tree whose root the caller places itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the LinearLayout root, not the parent, is what bind receives.
    // Attaching afterwards through addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_user_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserCenterBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when any check breaks out, the code after the block
    // reports exactly the id that failed. The order here, from btn_back first to tv_vip_title
    // last, decides which view is named when several are missing.
    missingId: {
      id = R.id.btn_back;
      // findChildViewById searches the root's children and their descendants but not the root
      // itself, so views nested in inner containers are still found.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.forever_iv;
      ImageView foreverIv = ViewBindings.findChildViewById(rootView, id);
      if (foreverIv == null) {
        break missingId;
      }

      id = R.id.infoCollectionList;
      // infoCollectionList and sdkList use camel-case ids unlike the snake_case ids around them.
      // Each constant follows the layout's own spelling, so a rename in the layout must be matched
      // here.
      RLinearLayout infoCollectionList = ViewBindings.findChildViewById(rootView, id);
      if (infoCollectionList == null) {
        break missingId;
      }

      id = R.id.iv_message_box;
      ImageView ivMessageBox = ViewBindings.findChildViewById(rootView, id);
      if (ivMessageBox == null) {
        break missingId;
      }

      id = R.id.layout_about;
      RLinearLayout layoutAbout = ViewBindings.findChildViewById(rootView, id);
      if (layoutAbout == null) {
        break missingId;
      }

      id = R.id.layout_contactus_cn;
      // Declared as LinearLayout here while its neighbours are RLinearLayout. Changing the view
      // class in the layout means changing this local type, the field and the constructor
      // parameter together.
      LinearLayout layoutContactusCn = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactusCn == null) {
        break missingId;
      }

      id = R.id.layout_contactus_email;
      RLinearLayout layoutContactusEmail = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactusEmail == null) {
        break missingId;
      }

      id = R.id.layout_contactus_wx;
      RLinearLayout layoutContactusWx = ViewBindings.findChildViewById(rootView, id);
      if (layoutContactusWx == null) {
        break missingId;
      }

      id = R.id.layout_feedback;
      RLinearLayout layoutFeedback = ViewBindings.findChildViewById(rootView, id);
      if (layoutFeedback == null) {
        break missingId;
      }

      id = R.id.layout_keyboard_base_preset;
      RLinearLayout layoutKeyboardBasePreset = ViewBindings.findChildViewById(rootView, id);
      if (layoutKeyboardBasePreset == null) {
        break missingId;
      }

      id = R.id.layout_language;
      RLinearLayout layoutLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutLanguage == null) {
        break missingId;
      }

      id = R.id.layout_network_inspector;
      RLinearLayout layoutNetworkInspector = ViewBindings.findChildViewById(rootView, id);
      if (layoutNetworkInspector == null) {
        break missingId;
      }

      id = R.id.layout_notify;
      RLinearLayout layoutNotify = ViewBindings.findChildViewById(rootView, id);
      if (layoutNotify == null) {
        break missingId;
      }

      id = R.id.layout_privacy_agreement;
      RLinearLayout layoutPrivacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutPrivacyAgreement == null) {
        break missingId;
      }

      id = R.id.layout_title;
      // The only RelativeLayout lookup in this method. A different class under layout_title raises
      // ClassCastException at this assignment rather than the missing-view exception.
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.layout_user_agreement;
      RLinearLayout layoutUserAgreement = ViewBindings.findChildViewById(rootView, id);
      if (layoutUserAgreement == null) {
        break missingId;
      }

      id = R.id.layout_vip;
      RLinearLayout layoutVip = ViewBindings.findChildViewById(rootView, id);
      if (layoutVip == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.sdkList;
      RLinearLayout sdkList = ViewBindings.findChildViewById(rootView, id);
      if (sdkList == null) {
        break missingId;
      }

      id = R.id.tv_language;
      TextView tvLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguage == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_version;
      // Cast to RTextView through the declared local type. The layout must declare tv_version with
      // that class, and the same holds for tv_view_now below.
      RTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvVersion == null) {
        break missingId;
      }

      id = R.id.tv_version_desc;
      TextView tvVersionDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionDesc == null) {
        break missingId;
      }

      id = R.id.tv_view_now;
      RTextView tvViewNow = ViewBindings.findChildViewById(rootView, id);
      if (tvViewNow == null) {
        break missingId;
      }

      id = R.id.tv_vip_desc;
      TextView tvVipDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvVipDesc == null) {
        break missingId;
      }

      id = R.id.tv_vip_time;
      TextView tvVipTime = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTime == null) {
        break missingId;
      }

      id = R.id.tv_vip_title;
      TextView tvVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTitle == null) {
        break missingId;
      }

      // Arguments follow the same order as the fields and the constructor parameters. Adding a
      // view means inserting it at the matching position in the field list, the constructor and
      // this call.
      return new ActivityUserCenterBinding((LinearLayout) rootView, btnBack, foreverIv,
          infoCollectionList, ivMessageBox, layoutAbout, layoutContactusCn, layoutContactusEmail,
          layoutContactusWx, layoutFeedback, layoutKeyboardBasePreset, layoutLanguage,
          layoutNetworkInspector, layoutNotify, layoutPrivacyAgreement, layoutTitle,
          layoutUserAgreement, layoutVip, pageTitleTv, sdkList, tvLanguage, tvName, tvVersion,
          tvVersionDesc, tvViewNow, tvVipDesc, tvVipTime, tvVipTitle);
    }
    // Reached only through a break, so id names the failing view. For example, a missing
    // tv_vip_time produces a message ending in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
