/*
 * Gives typed access to the views of the chat-analysis photo dialog layout, whose root is a
 * LinearLayout. inflate inflates the layout and delegates to bind, which also accepts a view
 * inflated elsewhere. bind finds seven required children by ID in order and builds the holder only
 * when all exist; the first absent one aborts the search, and its resource name goes into the
 * exception.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allTab;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final RecyclerView photoRecyclerView;

  @NonNull
  public final TextView screenshotTab;

  @NonNull
  public final TextView selectedCountText;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View tabIndicator;

  @NonNull
  public final TextView tipText;

  /**
   * Private; bind creates the holder only after all seven lookups succeed.
   */
  private DialogChatAnalysisPhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView allTab,
      @NonNull TextView confirmButton, @NonNull RecyclerView photoRecyclerView,
      @NonNull TextView screenshotTab, @NonNull TextView selectedCountText,
      @NonNull View tabIndicator, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.allTab = allTab;
    this.confirmButton = confirmButton;
    this.photoRecyclerView = photoRecyclerView;
    this.screenshotTab = screenshotTab;
    this.selectedCountText = selectedCountText;
    this.tabIndicator = tabIndicator;
    this.tipText = tipText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, leaving the root detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params but never attached here. With attachToParent true, a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisPhotoBinding bind(@NonNull View rootView) {
    int id;
    // In this labeled block, each miss breaks out with id still set to that view, so lookups stop
    // at the first absence. For example, a missing photoRecyclerView is reported and screenshotTab
    // is never searched.
    missingId: {
      id = R.id.allTab;
      TextView allTab = ViewBindings.findChildViewById(rootView, id);
      if (allTab == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.photoRecyclerView;
      // The generic lookup result is cast to the declared type, so a view with this ID that is not
      // a RecyclerView throws ClassCastException instead of a missing-view error.
      RecyclerView photoRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (photoRecyclerView == null) {
        break missingId;
      }

      id = R.id.screenshotTab;
      TextView screenshotTab = ViewBindings.findChildViewById(rootView, id);
      if (screenshotTab == null) {
        break missingId;
      }

      id = R.id.selectedCountText;
      TextView selectedCountText = ViewBindings.findChildViewById(rootView, id);
      if (selectedCountText == null) {
        break missingId;
      }

      id = R.id.tabIndicator;
      View tabIndicator = ViewBindings.findChildViewById(rootView, id);
      if (tabIndicator == null) {
        break missingId;
      }

      id = R.id.tipText;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new DialogChatAnalysisPhotoBinding((LinearLayout) rootView, allTab, confirmButton,
          photoRecyclerView, screenshotTab, selectedCountText, tabIndicator, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
