/*
 * View-binding holder for layout_try_guide_top_view_1 that keeps only the RelativeLayout root,
 * since no child is bound by id. The inflate overloads inflate without attaching, add the view to
 * parent when asked, and pass the root to bind, which wraps it.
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

public final class LayoutTryGuideTopView1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private LayoutTryGuideTopView1Binding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTryGuideTopView1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTryGuideTopView1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only supplies layout params here; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_try_guide_top_view_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTryGuideTopView1Binding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException naming rootView before the cast; a root that
    // is not a RelativeLayout fails with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LayoutTryGuideTopView1Binding((RelativeLayout) rootView);
  }
}
