/*
 * View-binding holder for layout_try_guide_top_view_4, which keeps the RelativeLayout root and one
 * required child, guide4, of the project's TryGuideTopView4 type. inflate creates the view
 * unattached, adds it to parent on request, and passes the root to bind. bind looks up guide4 by
 * id and either builds the binding or throws, naming the missing id.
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

import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.TryGuideTopView4;

public final class LayoutTryGuideTopView4Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TryGuideTopView4 guide4;

  private LayoutTryGuideTopView4Binding(@NonNull RelativeLayout rootView,
      @NonNull TryGuideTopView4 guide4) {
    this.rootView = rootView;
    this.guide4 = guide4;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTryGuideTopView4Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTryGuideTopView4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_try_guide_top_view_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTryGuideTopView4Binding bind(@NonNull View rootView) {
    // id is kept outside the labelled block so the throw can still name the id that failed.
    int id;
    // A null lookup breaks out to the throw; the return is reached only when guide4 was found, so
    // the field is never null.
    missingId: {
      id = R.id.guide4;
      TryGuideTopView4 guide4 = ViewBindings.findChildViewById(rootView, id);
      if (guide4 == null) {
        break missingId;
      }

      return new LayoutTryGuideTopView4Binding((RelativeLayout) rootView, guide4);
    }
    // Resolves the id to its resource name so the message says which view was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
