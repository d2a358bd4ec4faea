/*
 * Wraps the item_keyboard_base_preset_option layout, whose whole view tree is a single TextView.
 * The binding therefore has no child fields, getRoot returns that TextView, and both inflate
 * overloads end in bind, which only checks for null and casts.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradevel.garvevex.R;

public final class ItemKeyboardBasePresetOptionBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ItemKeyboardBasePresetOptionBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKeyboardBasePresetOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKeyboardBasePresetOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is false here and done by addView instead, so the parent only supplies layout
    // parameters. parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.item_keyboard_base_preset_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKeyboardBasePresetOptionBinding bind(@NonNull View rootView) {
    // With no children to look up, null is the only input rejected here. A root that is not a
    // TextView fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ItemKeyboardBasePresetOptionBinding((TextView) rootView);
  }
}
