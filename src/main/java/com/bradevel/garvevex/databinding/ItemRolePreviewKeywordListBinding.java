/*
 * Binds the item_role_preview_keyword_list row, whose RelativeLayout root holds one RTextView
 * label. inflate creates the tree and passes it to bind. bind looks up the label and then either
 * returns a binding or throws an exception naming the missing id.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ItemRolePreviewKeywordListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RTextView tvLabel;

  private ItemRolePreviewKeywordListBinding(@NonNull RelativeLayout rootView,
      @NonNull RTextView tvLabel) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRolePreviewKeywordListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRolePreviewKeywordListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent only for layout params. Attaching is done separately, so the view
    // returned here is the row root and not parent.
    View root = inflater.inflate(R.layout.item_role_preview_keyword_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRolePreviewKeywordListBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A missing label breaks out of this block to the error path below.
    missingId: {
      id = R.id.tv_label;
      RTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ItemRolePreviewKeywordListBinding((RelativeLayout) rootView, tvLabel);
    }
    // Resolves the id to its resource name for the exception message, which then ends in
    // id/tv_label.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
