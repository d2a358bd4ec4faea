/*
 * View-binding holder for item_chat_analysis_finding, exposing three TextViews under a
 * LinearLayout root. Both inflate overloads end in bind. bind checks findingCategoryText,
 * findingDescriptionText and findingTitleText in that order and stops at the first absent one with
 * a NullPointerException, so callers never receive a binding with unset fields.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemChatAnalysisFindingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView findingCategoryText;

  @NonNull
  public final TextView findingDescriptionText;

  @NonNull
  public final TextView findingTitleText;

  private ItemChatAnalysisFindingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView findingCategoryText, @NonNull TextView findingDescriptionText,
      @NonNull TextView findingTitleText) {
    this.rootView = rootView;
    this.findingCategoryText = findingCategoryText;
    this.findingDescriptionText = findingDescriptionText;
    this.findingTitleText = findingTitleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisFindingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent layout params until a caller adds it to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisFindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching happens separately below, so the
    // inflated root stays the return value.
    View root = inflater.inflate(R.layout.item_chat_analysis_finding, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisFindingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.findingCategoryText;
      TextView findingCategoryText = ViewBindings.findChildViewById(rootView, id);
      if (findingCategoryText == null) {
        break missingId;
      }

      id = R.id.findingDescriptionText;
      TextView findingDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (findingDescriptionText == null) {
        break missingId;
      }

      id = R.id.findingTitleText;
      TextView findingTitleText = ViewBindings.findChildViewById(rootView, id);
      if (findingTitleText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout. Only the three children
      // are checked before the cast.
      return new ItemChatAnalysisFindingBinding((LinearLayout) rootView, findingCategoryText,
          findingDescriptionText, findingTitleText);
    }
    // id is the last value assigned before the break. For example, if only findingCategoryText was
    // found, id is R.id.findingDescriptionText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
