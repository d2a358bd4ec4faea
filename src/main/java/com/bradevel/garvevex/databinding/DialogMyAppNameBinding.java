/*
 * Provides typed handles for the R.layout.dialog_my_app_name layout: under a LinearLayout root it
 * exposes a TextView addButton, an ImageView closeButton, an EditText inputText and a RecyclerView
 * rcyMyNames. inflate builds the tree and gives its root to bind, which resolves the four ids in
 * that order and constructs the holder only if every one is found. The holder keeps nothing but
 * these references, so any adapter or input handling is set by the caller through the public
 * fields.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

public final class DialogMyAppNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final EditText inputText;

  @NonNull
  public final RecyclerView rcyMyNames;

  private DialogMyAppNameBinding(@NonNull LinearLayout rootView, @NonNull TextView addButton,
      @NonNull ImageView closeButton, @NonNull EditText inputText,
      @NonNull RecyclerView rcyMyNames) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.closeButton = closeButton;
    this.inputText = inputText;
    this.rcyMyNames = rcyMyNames;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMyAppNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMyAppNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is not attached during inflation, so the returned View is the layout root even when
    // parent is given.
    View root = inflater.inflate(R.layout.dialog_my_app_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMyAppNameBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by resource name.
    int id;
    missingId: {
      id = R.id.addButton;
      TextView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.inputText;
      EditText inputText = ViewBindings.findChildViewById(rootView, id);
      if (inputText == null) {
        break missingId;
      }

      // The RecyclerView uses a snake-case id, while the other three use camel-case names. Each
      // must match the layout exactly, or bind throws with that name.
      id = R.id.rcy_my_names;
      RecyclerView rcyMyNames = ViewBindings.findChildViewById(rootView, id);
      if (rcyMyNames == null) {
        break missingId;
      }

      return new DialogMyAppNameBinding((LinearLayout) rootView, addButton, closeButton, inputText,
          rcyMyNames);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
