/*
 * View-binding holder for layout_try_guide_top_view_6 that keeps only its RelativeLayout root, as
 * no child view is bound by id. inflate builds the view without attaching it, adds it to parent
 * when asked, and lets bind wrap the root.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradevel.garvevex.R;

public final class LayoutTryGuideTopView6Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutTryGuideTopView6Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTryGuideTopView6Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTryGuideTopView6Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_try_guide_top_view_6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTryGuideTopView6Binding bind(@NonNull View rootView) {
    // Throws NullPointerException naming rootView when the root is null; a root of another type
    // throws ClassCastException at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTryGuideTopView6Binding((RelativeLayout) rootView);
  }
}
