/*
 * View-binding holder for item_chat_analysis_loading_step, holding two ImageViews, a
 * DualArcRingView and a TextView under a LinearLayout root. inflate creates the row detached,
 * optionally attaches it, and hands it to bind. bind resolves the four children in declaration
 * order and either returns a fully filled binding or throws NullPointerException with the resource
 * name of the first id it could not find.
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
import com.bradevel.garvevex.view.DualArcRingView;

public final class ItemChatAnalysisLoadingStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView completedIcon;

  @NonNull
  public final ImageView stepIcon;

  @NonNull
  public final DualArcRingView stepProgress;

  @NonNull
  public final TextView stepText;

  private ItemChatAnalysisLoadingStepBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView completedIcon, @NonNull ImageView stepIcon,
      @NonNull DualArcRingView stepProgress, @NonNull TextView stepText) {
    this.rootView = rootView;
    this.completedIcon = completedIcon;
    this.stepIcon = stepIcon;
    this.stepProgress = stepProgress;
    this.stepText = stepText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatAnalysisLoadingStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, the form to use when the caller adds the view
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatAnalysisLoadingStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. Attaching is a separate step, so this call
    // always returns the row's own root.
    View root = inflater.inflate(R.layout.item_chat_analysis_loading_step, parent, false);
    if (attachToParent) {
      // parent must be non-null here, because attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatAnalysisLoadingStepBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.completedIcon;
      ImageView completedIcon = ViewBindings.findChildViewById(rootView, id);
      if (completedIcon == null) {
        break missingId;
      }

      id = R.id.stepIcon;
      ImageView stepIcon = ViewBindings.findChildViewById(rootView, id);
      if (stepIcon == null) {
        break missingId;
      }

      id = R.id.stepProgress;
      // The generic lookup result is cast to DualArcRingView on assignment. If a view with this id
      // has another type, this throws ClassCastException rather than the missing-view error.
      DualArcRingView stepProgress = ViewBindings.findChildViewById(rootView, id);
      if (stepProgress == null) {
        break missingId;
      }

      id = R.id.stepText;
      TextView stepText = ViewBindings.findChildViewById(rootView, id);
      if (stepText == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null.
      return new ItemChatAnalysisLoadingStepBinding((LinearLayout) rootView, completedIcon, stepIcon,
          stepProgress, stepText);
    }
    // With completedIcon and stepIcon found but stepProgress absent, id is R.id.stepProgress and
    // the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
