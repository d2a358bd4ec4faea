/*
 * View-binding holder for the adapter_analyze_item_layout view: a ConstraintLayout root holding
 * two placeholder views, an RTextView and three TextViews. inflate builds the view tree and passes
 * it to bind. bind looks up each child by id in a fixed order and either returns a fully filled
 * holder or throws, naming the first id it could not find. The holder only keeps references and
 * never reads or changes the views itself.
 */
package com.garvevex.ime.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garvevex.ime.R;
import com.ruffian.library.widget.RTextView;

public final class AdapterAnalyzeItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View placeHolder;

  @NonNull
  public final View placeHolderSuggest;

  @NonNull
  public final RTextView recommended;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvSuggest;

  @NonNull
  public final TextView tvUse;

  private AdapterAnalyzeItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull View placeHolder, @NonNull View placeHolderSuggest,
      @NonNull RTextView recommended, @NonNull TextView tvContent, @NonNull TextView tvSuggest,
      @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.placeHolder = placeHolder;
    this.placeHolderSuggest = placeHolderSuggest;
    this.recommended = recommended;
    this.tvContent = tvContent;
    this.tvSuggest = tvSuggest;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterAnalyzeItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterAnalyzeItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching so the parent's layout params still apply. When
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.adapter_analyze_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterAnalyzeItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup stores its id here before searching, so after a break this variable names the
    // view that was not found.
    int id;
    // A break skips the return and falls through to the error path below, so reaching the return
    // means all six children were found.
    missingId: {
      id = R.id.placeHolder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }

      id = R.id.placeHolder_suggest;
      View placeHolderSuggest = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderSuggest == null) {
        break missingId;
      }

      id = R.id.recommended;
      RTextView recommended = ViewBindings.findChildViewById(rootView, id);
      if (recommended == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_suggest;
      TextView tvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (tvSuggest == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new AdapterAnalyzeItemLayoutBinding((ConstraintLayout) rootView, placeHolder,
          placeHolderSuggest, recommended, tvContent, tvSuggest, tvUse);
    }
    // Gives a name such as "com.garvevex.ime:id/tv_use" when tv_use was missing. Lookups stop at
    // the first failure, so only one id is ever reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
