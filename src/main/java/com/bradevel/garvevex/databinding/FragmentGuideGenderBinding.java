/*
 * Holds typed references to the views of the fragment_guide_gender layout, whose root is a
 * NestedScrollView: a next button, two ImageView and LinearLayout pairs named for boy and girl,
 * and a title TextView. inflate inflates the layout and delegates to bind. bind finds all six
 * children by id, stops at the first one missing with an exception that names it, and otherwise
 * builds the immutable holder through the private constructor. getRoot exposes the scroll view for
 * use as the fragment's content view.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;

public final class FragmentGuideGenderBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final ImageView ivBoy;

  @NonNull
  public final ImageView ivGirl;

  @NonNull
  public final LinearLayout layoutBoy;

  @NonNull
  public final LinearLayout layoutGirl;

  @NonNull
  public final TextView titleGender;

  private FragmentGuideGenderBinding(@NonNull NestedScrollView rootView,
      @NonNull RFrameLayout btnNext, @NonNull ImageView ivBoy, @NonNull ImageView ivGirl,
      @NonNull LinearLayout layoutBoy, @NonNull LinearLayout layoutGirl,
      @NonNull TextView titleGender) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.ivBoy = ivBoy;
    this.ivGirl = ivGirl;
    this.layoutBoy = layoutBoy;
    this.layoutGirl = layoutGirl;
    this.titleGender = titleGender;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideGenderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideGenderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind casts to NestedScrollView.
    View root = inflater.inflate(R.layout.fragment_guide_gender, parent, false);
    if (attachToParent) {
      // A null parent here throws NullPointerException, so callers asking to attach must supply a
      // container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideGenderBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // id always holds the most recently attempted lookup, so after a break it identifies exactly
    // the view that was not found.
    missingId: {
      id = R.id.btn_next;
      RFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.iv_boy;
      ImageView ivBoy = ViewBindings.findChildViewById(rootView, id);
      if (ivBoy == null) {
        break missingId;
      }

      id = R.id.iv_girl;
      ImageView ivGirl = ViewBindings.findChildViewById(rootView, id);
      if (ivGirl == null) {
        break missingId;
      }

      id = R.id.layout_boy;
      LinearLayout layoutBoy = ViewBindings.findChildViewById(rootView, id);
      if (layoutBoy == null) {
        break missingId;
      }

      id = R.id.layout_girl;
      LinearLayout layoutGirl = ViewBindings.findChildViewById(rootView, id);
      if (layoutGirl == null) {
        break missingId;
      }

      id = R.id.title_gender;
      TextView titleGender = ViewBindings.findChildViewById(rootView, id);
      if (titleGender == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast fails if the root of the given view
      // is not a NestedScrollView.
      return new FragmentGuideGenderBinding((NestedScrollView) rootView, btnNext, ivBoy, ivGirl,
          layoutBoy, layoutGirl, titleGender);
    }
    // Resolves the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
