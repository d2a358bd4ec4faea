/*
 * Holds typed references to the views of the lk_container_hi layout: a RelativeLayout root with a
 * title bar, back, clean, retry and send buttons, a RecyclerView, and a loading layout with a
 * ProgressBar and two text views. Callers can go through either inflate method, both of which end
 * in bind, or they can pass an already inflated view straight to bind. bind looks up each view
 * once and either returns a binding whose final fields are all non-null or throws.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RTextView;

public final class LkContainerHiBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final RTextView btnClean;

  @NonNull
  public final RTextView btnRetry;

  @NonNull
  public final RTextView btnSend;

  @NonNull
  public final RelativeLayout hiLayout;

  @NonNull
  public final RecyclerView hiRecyclerView;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout loadingLayout;

  /**
   * This is the same object as rootView; bind takes it by cast, because the id lookup does not
   * match the root itself.
   */
  @NonNull
  public final RelativeLayout root;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * The constructor is private, so instances only come from bind, after every argument has passed
   * its null check.
   */
  private LkContainerHiBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull RTextView btnClean, @NonNull RTextView btnRetry, @NonNull RTextView btnSend,
      @NonNull RelativeLayout hiLayout, @NonNull RecyclerView hiRecyclerView,
      @NonNull RelativeLayout layoutTitle, @NonNull ProgressBar loading,
      @NonNull RelativeLayout loadingLayout, @NonNull RelativeLayout root, @NonNull TextView tvTip,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnClean = btnClean;
    this.btnRetry = btnRetry;
    this.btnSend = btnSend;
    this.hiLayout = hiLayout;
    this.hiRecyclerView = hiRecyclerView;
    this.layoutTitle = layoutTitle;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.root = root;
    this.tvTip = tvTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static LkContainerHiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LkContainerHiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent only supplies layout params for the
    // root, and attaching is done by addView below, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.lk_container_hi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LkContainerHiBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Lookups run in this fixed order and the first null one stops the search: if both tv_tip and
    // tv_title are absent, the message names only tv_tip.
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_clean;
      RTextView btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      RTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.hi_layout;
      RelativeLayout hiLayout = ViewBindings.findChildViewById(rootView, id);
      if (hiLayout == null) {
        break missingId;
      }

      id = R.id.hiRecyclerView;
      RecyclerView hiRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (hiRecyclerView == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      // findChildViewById searches only the children of rootView, never rootView itself, so the
      // root is cast instead; a root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout root = (RelativeLayout) rootView;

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

      return new LkContainerHiBinding((RelativeLayout) rootView, btnBack, btnClean, btnRetry,
          btnSend, hiLayout, hiRecyclerView, layoutTitle, loading, loadingLayout, root, tvTip,
          tvTitle);
    }
    // This is reached only through a break, with id still holding the failed lookup;
    // getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
