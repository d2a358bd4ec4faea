/*
 * Wraps the item_chat_analysis_trial_message layout, whose whole hierarchy is a single TextView.
 * bind therefore does no child lookups, and messageText and getRoot() are the same view.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradevel.garvevex.R;

public final class ItemChatAnalysisTrialMessageBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView messageText;

  private ItemChatAnalysisTrialMessageBinding(@NonNull TextView rootView,
      @NonNull TextView messageText) {
    this.rootView = rootView;
    this.messageText = messageText;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisTrialMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisTrialMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_chat_analysis_trial_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisTrialMessageBinding bind(@NonNull View rootView) {
    // An explicit null check despite the annotation, so a null root fails here with the message
    // rootView instead of failing at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no child search: the root itself is the message view. The cast throws
    // ClassCastException if the layout root is any other view type.
    TextView messageText = (TextView) rootView;

    return new ItemChatAnalysisTrialMessageBinding((TextView) rootView, messageText);
  }
}
