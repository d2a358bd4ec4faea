/*
 * Holds typed references to the views of the fragment_chat_role layout, whose root is a
 * CoordinatorLayout. Callers either inflate the layout through one of the inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up all eighteen child
 * views by id and hands them to the private constructor. If any view is absent, construction stops
 * with a NullPointerException naming that id, so a returned binding has every field non-null.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.InterceptDslTabLayout;
import com.youth.banner.Banner;

/**
 * Instances come only from bind, since the constructor is private, and every field is final, so
 * the references never change after construction.
 */
public final class FragmentChatRoleBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the passed view to CoordinatorLayout, so a root of another
   * type fails there with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final Banner banner;

  @NonNull
  public final View baseLine;

  @NonNull
  public final View bgViewTop;

  @NonNull
  public final FrameLayout container1;

  @NonNull
  public final View indicatorView1;

  @NonNull
  public final View indicatorView2;

  @NonNull
  public final ImageView menuIv;

  @NonNull
  public final MotionLayout motionLayout;

  @NonNull
  public final ImageView pageTitleTv;

  @NonNull
  public final ImageView tabBgIv;

  @NonNull
  public final ImageView tabHelpReply;

  @NonNull
  public final InterceptDslTabLayout tabLayout;

  @NonNull
  public final ImageView tabSuperWording;

  @NonNull
  public final RecyclerView tagRecyclerView;

  @NonNull
  public final ImageView topBgIv;

  @NonNull
  public final RTextView tvMyKeyboard;

  @NonNull
  public final ViewPager2 viewPager2;

  /**
   * Only stores the references; all lookup and checking happens in bind before this runs.
   */
  private FragmentChatRoleBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull Banner banner, @NonNull View baseLine,
      @NonNull View bgViewTop, @NonNull FrameLayout container1, @NonNull View indicatorView1,
      @NonNull View indicatorView2, @NonNull ImageView menuIv, @NonNull MotionLayout motionLayout,
      @NonNull ImageView pageTitleTv, @NonNull ImageView tabBgIv, @NonNull ImageView tabHelpReply,
      @NonNull InterceptDslTabLayout tabLayout, @NonNull ImageView tabSuperWording,
      @NonNull RecyclerView tagRecyclerView, @NonNull ImageView topBgIv,
      @NonNull RTextView tvMyKeyboard, @NonNull ViewPager2 viewPager2) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.banner = banner;
    this.baseLine = baseLine;
    this.bgViewTop = bgViewTop;
    this.container1 = container1;
    this.indicatorView1 = indicatorView1;
    this.indicatorView2 = indicatorView2;
    this.menuIv = menuIv;
    this.motionLayout = motionLayout;
    this.pageTitleTv = pageTitleTv;
    this.tabBgIv = tabBgIv;
    this.tabHelpReply = tabHelpReply;
    this.tabLayout = tabLayout;
    this.tabSuperWording = tabSuperWording;
    this.tagRecyclerView = tagRecyclerView;
    this.topBgIv = topBgIv;
    this.tvMyKeyboard = tvMyKeyboard;
    this.viewPager2 = viewPager2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static FragmentChatRoleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it; attaching is
    // left to the step below, so the inflater is told false here.
    View root = inflater.inflate(R.layout.fragment_chat_role, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so the same id checks apply to fresh and existing views.
    return bind(root);
  }

  @NonNull
  public static FragmentChatRoleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    // Labeled block: a missing view breaks out to the error path after it, while success returns
    // from inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.app_bar_layout;
      // ViewBindings.findChildViewById searches the root's descendants and returns null when none
      // has this id.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first miss; for example, if the banner is
      // absent, id still holds R.id.banner when the block is left, the error names that id, and
      // the views after it are never looked up.
      id = R.id.banner;
      Banner banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.baseLine;
      View baseLine = ViewBindings.findChildViewById(rootView, id);
      if (baseLine == null) {
        break missingId;
      }

      id = R.id.bgViewTop;
      View bgViewTop = ViewBindings.findChildViewById(rootView, id);
      if (bgViewTop == null) {
        break missingId;
      }

      id = R.id.container1;
      FrameLayout container1 = ViewBindings.findChildViewById(rootView, id);
      if (container1 == null) {
        break missingId;
      }

      id = R.id.indicatorView1;
      View indicatorView1 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView1 == null) {
        break missingId;
      }

      id = R.id.indicatorView2;
      View indicatorView2 = ViewBindings.findChildViewById(rootView, id);
      if (indicatorView2 == null) {
        break missingId;
      }

      id = R.id.menuIv;
      ImageView menuIv = ViewBindings.findChildViewById(rootView, id);
      if (menuIv == null) {
        break missingId;
      }

      id = R.id.motion_layout;
      MotionLayout motionLayout = ViewBindings.findChildViewById(rootView, id);
      if (motionLayout == null) {
        break missingId;
      }

      id = R.id.pageTitleTv;
      ImageView pageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (pageTitleTv == null) {
        break missingId;
      }

      id = R.id.tabBgIv;
      ImageView tabBgIv = ViewBindings.findChildViewById(rootView, id);
      if (tabBgIv == null) {
        break missingId;
      }

      id = R.id.tabHelpReply;
      ImageView tabHelpReply = ViewBindings.findChildViewById(rootView, id);
      if (tabHelpReply == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      InterceptDslTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tabSuperWording;
      ImageView tabSuperWording = ViewBindings.findChildViewById(rootView, id);
      if (tabSuperWording == null) {
        break missingId;
      }

      id = R.id.tagRecyclerView;
      RecyclerView tagRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (tagRecyclerView == null) {
        break missingId;
      }

      id = R.id.topBgIv;
      ImageView topBgIv = ViewBindings.findChildViewById(rootView, id);
      if (topBgIv == null) {
        break missingId;
      }

      id = R.id.tv_my_keyboard;
      RTextView tvMyKeyboard = ViewBindings.findChildViewById(rootView, id);
      if (tvMyKeyboard == null) {
        break missingId;
      }

      id = R.id.viewPager2;
      ViewPager2 viewPager2 = ViewBindings.findChildViewById(rootView, id);
      if (viewPager2 == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // CoordinatorLayout.
      return new FragmentChatRoleBinding((CoordinatorLayout) rootView, appBarLayout, banner,
          baseLine, bgViewTop, container1, indicatorView1, indicatorView2, menuIv, motionLayout,
          pageTitleTv, tabBgIv, tabHelpReply, tabLayout, tabSuperWording, tagRecyclerView, topBgIv,
          tvMyKeyboard, viewPager2);
    }
    // id holds the last id assigned, which is the one whose lookup failed; getResourceName turns
    // it into a readable package:type/name string.
    String missingId = rootView.getResources().getResourceName(id);
    // The layout's lack of a required view surfaces here, at bind time, rather than on first use
    // of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
