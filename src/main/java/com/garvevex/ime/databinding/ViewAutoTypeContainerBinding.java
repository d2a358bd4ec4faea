/*
 * Wraps the inflated auto-type container layout, a LinearLayout holding buttons, text fields, a
 * progress indicator, a RecyclerView and a FlipLayout, and exposes each of these as a final typed
 * field. Callers get an instance from inflate, which inflates the layout and passes the resulting
 * view to bind, or they hand an already inflated view straight to bind. bind finds every child by
 * id in a fixed order and builds the binding only if all of them are present. Otherwise it throws,
 * naming the first absent id.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.garvevex.ime.view.FlipLayout;
import com.ruffian.library.widget.RFrameLayout;
import com.ruffian.library.widget.RTextView;

public final class ViewAutoTypeContainerBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, returned by getRoot; it is the same object as containerRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RTextView btnClean;

  @NonNull
  public final RTextView btnDel;

  @NonNull
  public final RFrameLayout btnPaste;

  @NonNull
  public final RTextView btnPasteSay;

  @NonNull
  public final RTextView btnRetry;

  @NonNull
  public final RTextView btnSend;

  /**
   * The root view itself, cast in bind rather than searched for among its children, so it never
   * triggers the missing-view error.
   */
  @NonNull
  public final LinearLayout containerRoot;

  @NonNull
  public final FlipLayout flipLayout;

  @NonNull
  public final LinearLayout layoutRightBtn;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RelativeLayout loadingLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView rlvTone;

  @NonNull
  public final ImageView screenIv;

  @NonNull
  public final RTextView tvInput;

  @NonNull
  public final RTextView tvInputSay;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, after every view has been checked to be non-null.
   */
  private ViewAutoTypeContainerBinding(@NonNull LinearLayout rootView, @NonNull RTextView btnClean,
      @NonNull RTextView btnDel, @NonNull RFrameLayout btnPaste, @NonNull RTextView btnPasteSay,
      @NonNull RTextView btnRetry, @NonNull RTextView btnSend, @NonNull LinearLayout containerRoot,
      @NonNull FlipLayout flipLayout, @NonNull LinearLayout layoutRightBtn,
      @NonNull ProgressBar loading, @NonNull RelativeLayout loadingLayout,
      @NonNull LinearLayout mainLayout, @NonNull RecyclerView rlvTone, @NonNull ImageView screenIv,
      @NonNull RTextView tvInput, @NonNull RTextView tvInputSay, @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.btnClean = btnClean;
    this.btnDel = btnDel;
    this.btnPaste = btnPaste;
    this.btnPasteSay = btnPasteSay;
    this.btnRetry = btnRetry;
    this.btnSend = btnSend;
    this.containerRoot = containerRoot;
    this.flipLayout = flipLayout;
    this.layoutRightBtn = layoutRightBtn;
    this.loading = loading;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.rlvTone = rlvTone;
    this.screenIv = screenIv;
    this.tvInput = tvInput;
    this.tvInputSay = tvInputSay;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  @NonNull
  public static ViewAutoTypeContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAutoTypeContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. Passing parent still lets the inflater build layout
    // params for the root. Attaching is done separately below, so bind always receives the layout
    // root rather than the parent.
    View root = inflater.inflate(R.layout.view_auto_type_container, parent, false);
    // With attachToParent true, parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAutoTypeContainerBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so that when a lookup fails and the block is left, it still
    // holds the id of the missing view.
    int id;
    // Labeled block: every failed lookup breaks out to the error path below, and only a full run
    // reaches the return. Checks run in declaration order. If btn_clean is found but btn_del is
    // not, id is left at R.id.btn_del, and only that view is reported even if later ones are also
    // absent.
    missingId: {
      id = R.id.btn_clean;
      RTextView btnClean = ViewBindings.findChildViewById(rootView, id);
      if (btnClean == null) {
        break missingId;
      }

      id = R.id.btn_del;
      RTextView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_paste;
      RFrameLayout btnPaste = ViewBindings.findChildViewById(rootView, id);
      if (btnPaste == null) {
        break missingId;
      }

      id = R.id.btn_paste_say;
      RTextView btnPasteSay = ViewBindings.findChildViewById(rootView, id);
      if (btnPasteSay == null) {
        break missingId;
      }

      id = R.id.btn_retry;
      RTextView btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.btn_send;
      RTextView btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The root is used directly instead of a child lookup. This cast, and the one in the
      // constructor call, throw ClassCastException if the view passed in is not a LinearLayout.
      LinearLayout containerRoot = (LinearLayout) rootView;

      id = R.id.flip_layout;
      FlipLayout flipLayout = ViewBindings.findChildViewById(rootView, id);
      if (flipLayout == null) {
        break missingId;
      }

      id = R.id.layout_right_btn;
      LinearLayout layoutRightBtn = ViewBindings.findChildViewById(rootView, id);
      if (layoutRightBtn == null) {
        break missingId;
      }

      id = R.id.loading;
      ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loading_layout;
      RelativeLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.main_layout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.rlv_tone;
      RecyclerView rlvTone = ViewBindings.findChildViewById(rootView, id);
      if (rlvTone == null) {
        break missingId;
      }

      id = R.id.screenIv;
      ImageView screenIv = ViewBindings.findChildViewById(rootView, id);
      if (screenIv == null) {
        break missingId;
      }

      id = R.id.tv_input;
      RTextView tvInput = ViewBindings.findChildViewById(rootView, id);
      if (tvInput == null) {
        break missingId;
      }

      id = R.id.tv_input_say;
      RTextView tvInputSay = ViewBindings.findChildViewById(rootView, id);
      if (tvInputSay == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      return new ViewAutoTypeContainerBinding((LinearLayout) rootView, btnClean, btnDel, btnPaste,
          btnPasteSay, btnRetry, btnSend, containerRoot, flipLayout, layoutRightBtn, loading,
          loadingLayout, mainLayout, rlvTone, screenIv, tvInput, tvInputSay, tvTip);
    }
    // Turns the numeric id into its full resource name, in package:id/name form, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
