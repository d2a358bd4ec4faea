/*
 * Wraps the dialog_chat_analysis_message_owner layout, exposing a LinearLayout root with a
 * RecyclerView list, a confirm TextView, an empty-state TextView and a ProgressBar. inflate builds
 * the tree and passes it to bind. bind locates the four children by id in sequence. It returns the
 * holder only when all four exist and otherwise throws for the first missing one.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogChatAnalysisMessageOwnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The list is handed over as found; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView chatUserList;

  @NonNull
  public final TextView confirmButton;

  @NonNull
  public final TextView emptyText;

  /**
   * The ProgressBar's visibility is not changed by bind; it keeps whatever the layout gives it.
   */
  @NonNull
  public final ProgressBar loadingBar;

  private DialogChatAnalysisMessageOwnerBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chatUserList, @NonNull TextView confirmButton,
      @NonNull TextView emptyText, @NonNull ProgressBar loadingBar) {
    this.rootView = rootView;
    this.chatUserList = chatUserList;
    this.confirmButton = confirmButton;
    this.emptyText = emptyText;
    this.loadingBar = loadingBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChatAnalysisMessageOwnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChatAnalysisMessageOwnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides only layout parameters during inflation; the root is attached below when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_chat_analysis_message_owner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatAnalysisMessageOwnerBinding bind(@NonNull View rootView) {
    int id;
    // The order is chatUserList, confirmButton, emptyText, loadingBar. For example, if emptyText
    // is absent, chatUserList and confirmButton are found, the break fires, and loadingBar is
    // never looked up.
    missingId: {
      id = R.id.chatUserList;
      RecyclerView chatUserList = ViewBindings.findChildViewById(rootView, id);
      if (chatUserList == null) {
        break missingId;
      }

      id = R.id.confirmButton;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so a different root type throws ClassCastException even
      // after all four lookups succeed.
      return new DialogChatAnalysisMessageOwnerBinding((LinearLayout) rootView, chatUserList,
          confirmButton, emptyText, loadingBar);
    }
    // The failed id is turned into its resource name for the message, so bind never returns null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
