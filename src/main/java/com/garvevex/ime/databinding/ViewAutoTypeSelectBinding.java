/*
 * Binds the auto-type select layout, whose root is an RLinearLayout holding two framed type
 * entries, each with an image. inflate creates the view tree and passes it to bind, which looks up
 * the four children by id in order. It builds the binding only when all four are found, and
 * otherwise throws with the name of the first missing id. The root is exposed twice, through
 * getRoot and through the public root field.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RLinearLayout;

public final class ViewAutoTypeSelectBinding implements ViewBinding {
  @NonNull
  private final RLinearLayout rootView;

  @NonNull
  public final ImageView ivType1;

  @NonNull
  public final ImageView ivType2;

  @NonNull
  public final RFrameLayout layoutType1;

  @NonNull
  public final RFrameLayout layoutType2;

  /**
   * The same object as rootView; it comes from casting the view passed to bind, not from a child
   * search.
   */
  @NonNull
  public final RLinearLayout root;

  private ViewAutoTypeSelectBinding(@NonNull RLinearLayout rootView, @NonNull ImageView ivType1,
      @NonNull ImageView ivType2, @NonNull RFrameLayout layoutType1,
      @NonNull RFrameLayout layoutType2, @NonNull RLinearLayout root) {
    this.rootView = rootView;
    this.ivType1 = ivType1;
    this.ivType2 = ivType2;
    this.layoutType1 = layoutType1;
    this.layoutType2 = layoutType2;
    this.root = root;
  }

  @Override
  @NonNull
  public RLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAutoTypeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoTypeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the returned view is the layout root. Attaching, when
    // asked for, happens through addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_auto_type_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoTypeSelectBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves id set to the view just searched for and jumps past the return to
    // the error path. For example, a missing iv_type2 stops the search there, so the two layout
    // entries are never looked up.
    missingId: {
      id = R.id.iv_type1;
      ImageView ivType1 = ViewBindings.findChildViewById(rootView, id);
      if (ivType1 == null) {
        break missingId;
      }

      id = R.id.iv_type2;
      ImageView ivType2 = ViewBindings.findChildViewById(rootView, id);
      if (ivType2 == null) {
        break missingId;
      }

      id = R.id.layout_type1;
      RFrameLayout layoutType1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutType1 == null) {
        break missingId;
      }

      id = R.id.layout_type2;
      RFrameLayout layoutType2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutType2 == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not an RLinearLayout.
      RLinearLayout root = (RLinearLayout) rootView;

      return new ViewAutoTypeSelectBinding((RLinearLayout) rootView, ivType1, ivType2, layoutType1,
          layoutType2, root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
