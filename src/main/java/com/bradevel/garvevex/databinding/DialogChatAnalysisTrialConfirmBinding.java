/*
 * Inflates the dialog_chat_analysis_trial_confirm layout and keeps typed references to its
 * ConstraintLayout root and nine children, among them a FrameLayout panel and a RecyclerView.
 * Either inflate overload hands the new root to bind. bind looks up each id in a fixed order and
 * throws a NullPointerException naming the first one absent. Only when all nine are found does it
 * cast the root and build the binding, so each public field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisTrialConfirmBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, so the view passed to bind must be one or the final cast fails.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView importGuideButton;

  /**
   * Bound as a FrameLayout; a view of another type under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final FrameLayout messagePanel;

  /**
   * bind only finds this view. Nothing here sets an adapter or layout manager on it, so it shows
   * no rows until one is attached elsewhere.
   */
  @NonNull
  public final RecyclerView messageRecyclerView;

  /**
   * A required ImageView like closeButton; a layout lacking this id fails bind just as a missing
   * button would.
   */
  @NonNull
  public final ImageView path;

  @NonNull
  public final TextView reimportButton;

  @NonNull
  public final TextView remainTimesText;

  @NonNull
  public final TextView startAnalysisButton;

  @NonNull
  public final TextView titleText;

  /**
   * Called only from bind with views it has already checked for null.
   */
  private DialogChatAnalysisTrialConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextView importGuideButton,
      @NonNull FrameLayout messagePanel, @NonNull RecyclerView messageRecyclerView,
      @NonNull ImageView path, @NonNull TextView reimportButton, @NonNull TextView remainTimesText,
      @NonNull TextView startAnalysisButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.importGuideButton = importGuideButton;
    this.messagePanel = messagePanel;
    this.messageRecyclerView = messageRecyclerView;
    this.path = path;
    this.reimportButton = reimportButton;
    this.remainTimesText = remainTimesText;
    this.startAnalysisButton = startAnalysisButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is not attached.
   */
  @NonNull
  public static DialogChatAnalysisTrialConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because it is dereferenced only on that
   * branch.
   */
  @NonNull
  public static DialogChatAnalysisTrialConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, so inflate returns the layout root itself and not the parent,
    // which keeps the bind call below correct when attaching.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_trial_confirm, parent, false);
    if (attachToParent) {
      // Attaching after inflation gives the same placement as inflating attached, while root still
      // refers to the layout root.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already holding this layout, as long as the root is a ConstraintLayout.
   */
  @NonNull
  public static DialogChatAnalysisTrialConfirmBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Falling off the end of this block is impossible when all lookups succeed, because the return
    // inside it runs first; every break lands at the code below.
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.importGuideButton;
      TextView importGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (importGuideButton == null) {
        break missingId;
      }

      id = R.id.messagePanel;
      FrameLayout messagePanel = ViewBindings.findChildViewById(rootView, id);
      if (messagePanel == null) {
        break missingId;
      }

      id = R.id.messageRecyclerView;
      // Found by id like the others; its type is checked by the assignment, not by the lookup.
      RecyclerView messageRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (messageRecyclerView == null) {
        break missingId;
      }

      id = R.id.path;
      ImageView path = ViewBindings.findChildViewById(rootView, id);
      if (path == null) {
        break missingId;
      }

      id = R.id.reimportButton;
      TextView reimportButton = ViewBindings.findChildViewById(rootView, id);
      if (reimportButton == null) {
        break missingId;
      }

      id = R.id.remainTimesText;
      TextView remainTimesText = ViewBindings.findChildViewById(rootView, id);
      if (remainTimesText == null) {
        break missingId;
      }

      id = R.id.startAnalysisButton;
      TextView startAnalysisButton = ViewBindings.findChildViewById(rootView, id);
      if (startAnalysisButton == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast only once all nine children are confirmed.
      return new DialogChatAnalysisTrialConfirmBinding((ConstraintLayout) rootView, closeButton,
          importGuideButton, messagePanel, messageRecyclerView, path, reimportButton,
          remainTimesText, startAnalysisButton, titleText);
    }
    // Example: if the first four ids resolve but path does not, id holds R.id.path and
    // getResourceName yields a name ending in id/path.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view instead of returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
