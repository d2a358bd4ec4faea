/*
 * Gives typed access to the activity_keyboard_switch layout: a FrameLayout root holding fourteen
 * child views. The children form three parallel groups for handwrite, qwer and t9, each with an
 * RRelativeLayout, a check ImageView and a title TextView, plus a confirm button, three pictures
 * and one text view. inflate creates the tree and passes it to bind. bind resolves every id in
 * order and either throws naming the first missing one or builds the binding through the private
 * constructor.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RRelativeLayout;
import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class ActivityKeyboardSwitchBinding implements ViewBinding {
  /**
   * The root FrameLayout, returned by getRoot; bind casts the given view to this class, so any
   * other root class throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RTextView btnConfirm;

  @NonNull
  public final ImageView ivHandwriteCheck;

  @NonNull
  public final ImageView ivQwerCheck;

  @NonNull
  public final ImageView ivT9Check;

  @NonNull
  public final RRelativeLayout layoutHandwrite;

  @NonNull
  public final RRelativeLayout layoutQwer;

  @NonNull
  public final RRelativeLayout layoutT9;

  @NonNull
  public final ImageView pic1;

  @NonNull
  public final ImageView pic2;

  @NonNull
  public final ImageView pic3;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvHandwriteTitle;

  @NonNull
  public final TextView tvQwerTitle;

  @NonNull
  public final TextView tvT9Title;

  /**
   * Parameters are matched by position, and the three groups repeat the same types, so this order
   * must stay in step with the arguments in bind.
   */
  private ActivityKeyboardSwitchBinding(@NonNull FrameLayout rootView,
      @NonNull RTextView btnConfirm, @NonNull ImageView ivHandwriteCheck,
      @NonNull ImageView ivQwerCheck, @NonNull ImageView ivT9Check,
      @NonNull RRelativeLayout layoutHandwrite, @NonNull RRelativeLayout layoutQwer,
      @NonNull RRelativeLayout layoutT9, @NonNull ImageView pic1, @NonNull ImageView pic2,
      @NonNull ImageView pic3, @NonNull TextView textView, @NonNull TextView tvHandwriteTitle,
      @NonNull TextView tvQwerTitle, @NonNull TextView tvT9Title) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
    this.ivHandwriteCheck = ivHandwriteCheck;
    this.ivQwerCheck = ivQwerCheck;
    this.ivT9Check = ivT9Check;
    this.layoutHandwrite = layoutHandwrite;
    this.layoutQwer = layoutQwer;
    this.layoutT9 = layoutT9;
    this.pic1 = pic1;
    this.pic2 = pic2;
    this.pic3 = pic3;
    this.textView = textView;
    this.tvHandwriteTitle = tvHandwriteTitle;
    this.tvQwerTitle = tvQwerTitle;
    this.tvT9Title = tvT9Title;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityKeyboardSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the tree detached and without parent layout params; the caller attaches getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityKeyboardSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so parent only shapes the layout params; the addView step
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_keyboard_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityKeyboardSwitchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Fourteen lookups run in the order below; with both btn_confirm and tv_t9_title missing, the
    // message names only btn_confirm.
    missingId: {
      id = R.id.btn_confirm;
      RTextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // Each lookup is cast to its declared type when assigned, so a view of the wrong class
      // throws ClassCastException instead of the missing-id NullPointerException.
      id = R.id.iv_handwrite_check;
      ImageView ivHandwriteCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivHandwriteCheck == null) {
        break missingId;
      }

      id = R.id.iv_qwer_check;
      ImageView ivQwerCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivQwerCheck == null) {
        break missingId;
      }

      id = R.id.iv_t9_check;
      ImageView ivT9Check = ViewBindings.findChildViewById(rootView, id);
      if (ivT9Check == null) {
        break missingId;
      }

      id = R.id.layout_handwrite;
      RRelativeLayout layoutHandwrite = ViewBindings.findChildViewById(rootView, id);
      if (layoutHandwrite == null) {
        break missingId;
      }

      id = R.id.layout_qwer;
      RRelativeLayout layoutQwer = ViewBindings.findChildViewById(rootView, id);
      if (layoutQwer == null) {
        break missingId;
      }

      id = R.id.layout_t9;
      RRelativeLayout layoutT9 = ViewBindings.findChildViewById(rootView, id);
      if (layoutT9 == null) {
        break missingId;
      }

      // pic1, pic2 and pic3 are all ImageViews found by separate ids; if two ids were swapped in
      // the layout, binding would still succeed with the fields pointing at the other pictures.
      id = R.id.pic1;
      ImageView pic1 = ViewBindings.findChildViewById(rootView, id);
      if (pic1 == null) {
        break missingId;
      }

      id = R.id.pic2;
      ImageView pic2 = ViewBindings.findChildViewById(rootView, id);
      if (pic2 == null) {
        break missingId;
      }

      id = R.id.pic3;
      ImageView pic3 = ViewBindings.findChildViewById(rootView, id);
      if (pic3 == null) {
        break missingId;
      }

      // The id here is literally textView, and the field keeps that name.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.tv_handwrite_title;
      TextView tvHandwriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHandwriteTitle == null) {
        break missingId;
      }

      id = R.id.tv_qwer_title;
      TextView tvQwerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQwerTitle == null) {
        break missingId;
      }

      id = R.id.tv_t9_title;
      TextView tvT9Title = ViewBindings.findChildViewById(rootView, id);
      if (tvT9Title == null) {
        break missingId;
      }

      // The root is cast, not found by id, because the lookups search only beneath it; the
      // arguments must follow the constructor's parameter order.
      return new ActivityKeyboardSwitchBinding((FrameLayout) rootView, btnConfirm, ivHandwriteCheck,
          ivQwerCheck, ivT9Check, layoutHandwrite, layoutQwer, layoutT9, pic1, pic2, pic3, textView,
          tvHandwriteTitle, tvQwerTitle, tvT9Title);
    }
    // Reached only after a break, with id still set to the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
