/*
 * Binds the activity_guide layout to five typed child views under a FrameLayout root: a back
 * image, a title text, a title container, a ViewPager2 and a DotsIndicator. Both inflate overloads
 * end in bind, which looks up each required id in a fixed order and either builds the binding or
 * throws naming the first missing id. The binding only holds the views; linking the indicator to
 * the pager and giving the pager content are left to the code that uses it.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.bradevel.garvevex.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class ActivityGuideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnBack;

  /**
   * A DotsIndicator from the tbuonomo dots indicator library; bind does not attach it to
   * viewPager, so it has to be linked to the pager separately.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final TextView pageTitleTv;

  @NonNull
  public final RelativeLayout titleLayout;

  /**
   * A ViewPager2 shows nothing until an adapter is set on it.
   */
  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so the only way to get an instance is through bind after all five lookups succeed.
   */
  private ActivityGuideBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnBack,
      @NonNull DotsIndicator dotsIndicator, @NonNull TextView pageTitleTv,
      @NonNull RelativeLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.dotsIndicator = dotsIndicator;
    this.pageTitleTv = pageTitleTv;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so that the layout root is returned; if attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks btn_back, dots_indicator, pageTitleTv, titleLayout and view_pager in that order and
   * stops at the first that is not found.
   */
  @NonNull
  public static ActivityGuideBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out of the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      TextView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Casting to FrameLayout requires that exact root type; another root type throws
      // ClassCastException after all lookups have passed.
      return new ActivityGuideBinding((FrameLayout) rootView, btnBack, dotsIndicator, pageTitleTv,
          titleLayout, viewPager);
    }
    // getResourceName gives the full name, such as package:id/view_pager, so the message
    // identifies the layout element rather than an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
