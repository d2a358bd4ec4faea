/*
 * Holds typed references to the views of the fragment_guide_tag layout, whose root is a
 * NestedScrollView: a next button, a RecyclerView and a title TextView. inflate inflates the
 * layout and delegates to bind. bind finds each child by id in order and either builds the
 * immutable holder or throws with the name of the first missing id. getRoot returns the scroll
 * view for the fragment to display.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RTextView;
import com.bradevel.garvevex.R;

public final class FragmentGuideTagBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  /**
   * In this layout the next button is an RTextView, not the RFrameLayout used by the other guide
   * bindings, so code that handles btnNext across these bindings must not assume a single type.
   */
  @NonNull
  public final RTextView btnNext;

  @NonNull
  public final RecyclerView rlvTag;

  @NonNull
  public final TextView tvTitle;

  private FragmentGuideTagBinding(@NonNull NestedScrollView rootView, @NonNull RTextView btnNext,
      @NonNull RecyclerView rlvTag, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.rlvTag = rlvTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root; if attachToParent is true,
    // parent must be non-null for the addView call below.
    View root = inflater.inflate(R.layout.fragment_guide_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideTagBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks out with id naming that view; only when all three are found does
    // control reach the return.
    missingId: {
      id = R.id.btn_next;
      RTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.rlv_tag;
      RecyclerView rlvTag = ViewBindings.findChildViewById(rootView, id);
      if (rlvTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root passed to bind must be a NestedScrollView or the cast throws ClassCastException.
      return new FragmentGuideTagBinding((NestedScrollView) rootView, btnNext, rlvTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
