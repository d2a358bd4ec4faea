/*
 * View-binding holder for item_chat_analysis_profile_option: optionAction and optionText TextViews
 * and an optionIcon ImageView under a LinearLayout root. Both inflate overloads inflate without
 * attaching, optionally add the view to a parent, and then bind. bind looks the three ids up in
 * order and throws NullPointerException naming the first missing one, so a returned binding has
 * every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemChatAnalysisProfileOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView optionAction;

  @NonNull
  public final ImageView optionIcon;

  @NonNull
  public final TextView optionText;

  private ItemChatAnalysisProfileOptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView optionAction, @NonNull ImageView optionIcon, @NonNull TextView optionText) {
    this.rootView = rootView;
    this.optionAction = optionAction;
    this.optionIcon = optionIcon;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisProfileOptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisProfileOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout params only. Attaching is a separate step, so the inflated root is
    // what reaches bind.
    View root = inflater.inflate(R.layout.item_chat_analysis_profile_option, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisProfileOptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.optionAction;
      // Searches optionAction, then optionIcon, then optionText. Each step sets id first so a
      // break reports the right name.
      TextView optionAction = ViewBindings.findChildViewById(rootView, id);
      if (optionAction == null) {
        break missingId;
      }

      id = R.id.optionIcon;
      ImageView optionIcon = ViewBindings.findChildViewById(rootView, id);
      if (optionIcon == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = ViewBindings.findChildViewById(rootView, id);
      if (optionText == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ItemChatAnalysisProfileOptionBinding((LinearLayout) rootView, optionAction,
          optionIcon, optionText);
    }
    // If optionAction is found but optionIcon is not, id is R.id.optionIcon and the message names
    // that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
