/*
 * Holds the root and twenty-two child views of the lk_container_analyze layout as final fields,
 * including three RImageView cards, a RecyclerView and an RTextView. inflate produces the view
 * tree and passes it to bind. bind walks the required ids in a fixed sequence and builds the
 * holder only when every one resolves; otherwise it throws a NullPointerException naming the first
 * id that was absent. The root appears both as the private rootView behind getRoot and as the
 * public analyzeRoot.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RImageView;
import com.ruffian.library.widget.RTextView;

public final class LkContainerAnalyzeBinding implements ViewBinding {
  /**
   * Same instance as analyzeRoot; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout analyzeRoot;

  /**
   * clCards is looked up on its own. The card views below are found by searching the whole tree
   * from the root, not by searching inside clCards.
   */
  @NonNull
  public final ConstraintLayout clCards;

  @NonNull
  public final RImageView ivCard1;

  @NonNull
  public final RImageView ivCard2;

  @NonNull
  public final RImageView ivCard3;

  @NonNull
  public final ImageView ivClose;

  /**
   * Declared as TextView, so the view with id iv_dont_switch must be a TextView or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TextView ivDontSwitch;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final ImageView ivScanBg;

  @NonNull
  public final ImageView ivScanLine;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llLoading;

  /**
   * Only the RecyclerView reference is held; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView rcyAnalyzeResult;

  @NonNull
  public final ImageView tipsSlogan;

  @NonNull
  public final ImageView tipsTitle;

  @NonNull
  public final TextView tvAnalyzeVip;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvScanning;

  @NonNull
  public final RTextView tvScreenSend;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so none of the looked-up
   * views is null.
   */
  private LkContainerAnalyzeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout analyzeRoot, @NonNull ConstraintLayout clCards,
      @NonNull RImageView ivCard1, @NonNull RImageView ivCard2, @NonNull RImageView ivCard3,
      @NonNull ImageView ivClose, @NonNull TextView ivDontSwitch, @NonNull ImageView ivError,
      @NonNull ImageView ivScanBg, @NonNull ImageView ivScanLine, @NonNull ImageView ivStar1,
      @NonNull ImageView ivStar2, @NonNull ImageView ivStar3, @NonNull LinearLayout llError,
      @NonNull LinearLayout llLoading, @NonNull RecyclerView rcyAnalyzeResult,
      @NonNull ImageView tipsSlogan, @NonNull ImageView tipsTitle, @NonNull TextView tvAnalyzeVip,
      @NonNull TextView tvErrorMsg, @NonNull TextView tvRetry, @NonNull TextView tvScanning,
      @NonNull RTextView tvScreenSend) {
    this.rootView = rootView;
    this.analyzeRoot = analyzeRoot;
    this.clCards = clCards;
    this.ivCard1 = ivCard1;
    this.ivCard2 = ivCard2;
    this.ivCard3 = ivCard3;
    this.ivClose = ivClose;
    this.ivDontSwitch = ivDontSwitch;
    this.ivError = ivError;
    this.ivScanBg = ivScanBg;
    this.ivScanLine = ivScanLine;
    this.ivStar1 = ivStar1;
    this.ivStar2 = ivStar2;
    this.ivStar3 = ivStar3;
    this.llError = llError;
    this.llLoading = llLoading;
    this.rcyAnalyzeResult = rcyAnalyzeResult;
    this.tipsSlogan = tipsSlogan;
    this.tipsTitle = tipsTitle;
    this.tvAnalyzeVip = tvAnalyzeVip;
    this.tvErrorMsg = tvErrorMsg;
    this.tvRetry = tvRetry;
    this.tvScanning = tvScanning;
    this.tvScreenSend = tvScreenSend;
  }

  /**
   * Returns the same view that bind cast to ConstraintLayout, so callers can add it to a window or
   * container.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LkContainerAnalyzeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is inflated without container layout params and left
    // unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with parent but with attach set to false lets the root take its layout params from
   * parent. It is added to parent only when attachToParent is true, which requires a non-null
   * parent.
   */
  @NonNull
  public static LkContainerAnalyzeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.lk_container_analyze, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LkContainerAnalyzeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root first means a root that is not a ConstraintLayout fails with
      // ClassCastException before any child lookup.
      ConstraintLayout analyzeRoot = (ConstraintLayout) rootView;

      id = R.id.cl_cards;
      // Each step assigns id before searching, so that on a null result the break leaves id
      // pointing at the missing view. The search covers descendants of rootView only.
      ConstraintLayout clCards = ViewBindings.findChildViewById(rootView, id);
      if (clCards == null) {
        break missingId;
      }

      id = R.id.iv_card1;
      RImageView ivCard1 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard1 == null) {
        break missingId;
      }

      id = R.id.iv_card2;
      RImageView ivCard2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard2 == null) {
        break missingId;
      }

      id = R.id.iv_card3;
      RImageView ivCard3 = ViewBindings.findChildViewById(rootView, id);
      if (ivCard3 == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_dont_switch;
      TextView ivDontSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivDontSwitch == null) {
        break missingId;
      }

      id = R.id.iv_error;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.iv_scan_bg;
      ImageView ivScanBg = ViewBindings.findChildViewById(rootView, id);
      if (ivScanBg == null) {
        break missingId;
      }

      id = R.id.iv_scan_line;
      ImageView ivScanLine = ViewBindings.findChildViewById(rootView, id);
      if (ivScanLine == null) {
        break missingId;
      }

      id = R.id.iv_star_1;
      ImageView ivStar1 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar1 == null) {
        break missingId;
      }

      id = R.id.iv_star_2;
      ImageView ivStar2 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar2 == null) {
        break missingId;
      }

      id = R.id.iv_star_3;
      ImageView ivStar3 = ViewBindings.findChildViewById(rootView, id);
      if (ivStar3 == null) {
        break missingId;
      }

      id = R.id.ll_error;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.ll_loading;
      LinearLayout llLoading = ViewBindings.findChildViewById(rootView, id);
      if (llLoading == null) {
        break missingId;
      }

      id = R.id.rcy_analyze_result;
      RecyclerView rcyAnalyzeResult = ViewBindings.findChildViewById(rootView, id);
      if (rcyAnalyzeResult == null) {
        break missingId;
      }

      id = R.id.tips_slogan;
      ImageView tipsSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tipsSlogan == null) {
        break missingId;
      }

      id = R.id.tips_title;
      ImageView tipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_analyze_vip;
      TextView tvAnalyzeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvAnalyzeVip == null) {
        break missingId;
      }

      id = R.id.tv_error_msg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tv_retry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry == null) {
        break missingId;
      }

      id = R.id.tv_scanning;
      TextView tvScanning = ViewBindings.findChildViewById(rootView, id);
      if (tvScanning == null) {
        break missingId;
      }

      id = R.id.tv_screen_send;
      // Last lookup in the sequence; control reaches the constructor call only if this one is also
      // non-null.
      RTextView tvScreenSend = ViewBindings.findChildViewById(rootView, id);
      if (tvScreenSend == null) {
        break missingId;
      }

      // Argument order follows the parameter order of the private constructor; the first argument
      // and analyzeRoot are the same view.
      return new LkContainerAnalyzeBinding((ConstraintLayout) rootView, analyzeRoot, clCards,
          ivCard1, ivCard2, ivCard3, ivClose, ivDontSwitch, ivError, ivScanBg, ivScanLine, ivStar1,
          ivStar2, ivStar3, llError, llLoading, rcyAnalyzeResult, tipsSlogan, tipsTitle, tvAnalyzeVip,
          tvErrorMsg, tvRetry, tvScanning, tvScreenSend);
    }
    // The message uses the resource name rather than the number. For example, with cl_cards and
    // tv_retry both absent, cl_cards is checked first, so the message is "Missing required view
    // with ID: " followed by a name ending in id/cl_cards.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
