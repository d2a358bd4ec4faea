/*
 * Binds the view_try_guide1 layout: a RelativeLayout root with a TextView btn_skip and an
 * ImageView iv_arrow. inflate builds the tree and hands its root to bind. bind looks up both
 * children, throws naming the first missing id, and otherwise fills the binding, exposing the root
 * both through getRoot and through the root field.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ViewTryGuide1Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnSkip;

  @NonNull
  public final ImageView ivArrow;

  /**
   * Refers to the same object as rootView; it is taken from the root, not found by an id lookup.
   */
  @NonNull
  public final RelativeLayout root;

  private ViewTryGuide1Binding(@NonNull RelativeLayout rootView, @NonNull TextView btnSkip,
      @NonNull ImageView ivArrow, @NonNull RelativeLayout root) {
    this.rootView = rootView;
    this.btnSkip = btnSkip;
    this.ivArrow = ivArrow;
    this.root = root;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTryGuide1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTryGuide1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because attaching is done by the
    // addView call below rather than by the inflater.
    View root = inflater.inflate(R.layout.view_try_guide1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTryGuide1Binding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one aborts the binding.
    int id;
    missingId: {
      id = R.id.btn_skip;
      TextView btnSkip = ViewBindings.findChildViewById(rootView, id);
      if (btnSkip == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      ImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      // No lookup is made for root, because findChildViewById searches only descendants and could
      // never return the root itself. The cast simply reuses rootView.
      RelativeLayout root = (RelativeLayout) rootView;

      return new ViewTryGuide1Binding((RelativeLayout) rootView, btnSkip, ivArrow, root);
    }
    // id holds the id whose lookup failed; for example, if only iv_arrow is absent, the message
    // names iv_arrow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
