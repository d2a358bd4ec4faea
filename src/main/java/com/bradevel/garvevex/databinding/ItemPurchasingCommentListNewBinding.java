/*
 * Gives typed access to the item_purchasing_comment_list_new layout, a RelativeLayout root with a
 * LinearLayout and two TextViews. Both inflate overloads pass the fresh root to bind, and bind can
 * also wrap a root inflated elsewhere. bind checks the three child IDs in a fixed order. It builds
 * the instance only when all are found, so each public field is non-null afterwards.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class ItemPurchasingCommentListNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutTop;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvNickname;

  /**
   * Private, so instances exist only after bind has checked every view.
   */
  private ItemPurchasingCommentListNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutTop, @NonNull TextView tvComment, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.tvComment = tvComment;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPurchasingCommentListNewBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root has no container layout params, so layout_ attributes on it do
    // not apply yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPurchasingCommentListNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns this layout's root rather than parent. Attaching
    // is then an explicit addView, which throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_purchasing_comment_list_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPurchasingCommentListNewBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.layout_top;
      LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ItemPurchasingCommentListNewBinding((RelativeLayout) rootView, layoutTop, tvComment,
          tvNickname);
    }
    // getResourceName gives "package:type/entry", e.g. "com.bradevel.garvevex:id/tv_comment".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
