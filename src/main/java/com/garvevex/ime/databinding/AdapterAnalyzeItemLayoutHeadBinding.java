/*
 * View-binding holder for the adapter_analyze_item_layout_head view, rooted at an
 * RConstraintLayout that holds two TextViews and two placeholder views. inflate builds the tree
 * and passes it to bind, which looks up four children by id in order and throws, naming the first
 * one missing. llAnalyzeHead is the root itself, so getRoot and llAnalyzeHead return the same
 * object.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RConstraintLayout;

public final class AdapterAnalyzeItemLayoutHeadBinding implements ViewBinding {
  @NonNull
  private final RConstraintLayout rootView;

  @NonNull
  public final TextView deepAnalysis;

  @NonNull
  public final TextView guidanceHint;

  /**
   * This is the same instance as rootView and is not looked up among the children.
   */
  @NonNull
  public final RConstraintLayout llAnalyzeHead;

  @NonNull
  public final View placeHolder;

  @NonNull
  public final View placeHolderGuidance;

  private AdapterAnalyzeItemLayoutHeadBinding(@NonNull RConstraintLayout rootView,
      @NonNull TextView deepAnalysis, @NonNull TextView guidanceHint,
      @NonNull RConstraintLayout llAnalyzeHead, @NonNull View placeHolder,
      @NonNull View placeHolderGuidance) {
    this.rootView = rootView;
    this.deepAnalysis = deepAnalysis;
    this.guidanceHint = guidanceHint;
    this.llAnalyzeHead = llAnalyzeHead;
    this.placeHolder = placeHolder;
    this.placeHolderGuidance = placeHolderGuidance;
  }

  @Override
  @NonNull
  public RConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAnalyzeItemLayoutHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAnalyzeItemLayoutHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached; setting attachToParent to true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.adapter_analyze_item_layout_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAnalyzeItemLayoutHeadBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the error path can name it.
    int id;
    missingId: {
      id = R.id.deep_analysis;
      TextView deepAnalysis = ViewBindings.findChildViewById(rootView, id);
      if (deepAnalysis == null) {
        break missingId;
      }

      id = R.id.guidance_hint;
      TextView guidanceHint = ViewBindings.findChildViewById(rootView, id);
      if (guidanceHint == null) {
        break missingId;
      }

      // The root is cast rather than searched, so no missing-id check applies. A root of another
      // type throws ClassCastException, not the NullPointerException below.
      RConstraintLayout llAnalyzeHead = (RConstraintLayout) rootView;

      // Example: if deep_analysis and guidance_hint were found but placeHolder is absent, the
      // break leaves id at R.id.placeHolder and the exception names it.
      id = R.id.placeHolder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.placeHolder_guidance;
      View placeHolderGuidance = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderGuidance == null) {
        break missingId;
      }

      return new AdapterAnalyzeItemLayoutHeadBinding((RConstraintLayout) rootView, deepAnalysis,
          guidanceHint, llAnalyzeHead, placeHolder, placeHolderGuidance);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
