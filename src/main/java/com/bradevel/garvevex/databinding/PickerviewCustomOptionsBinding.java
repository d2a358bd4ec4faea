/*
 * View-binding holder for the pickerview_custom_options layout: three CustomWheelView children for
 * year, month and day, a dayTip TextView, and the RelativeLayout root. inflate creates the view
 * unattached, adds it to parent on request, then calls bind. bind looks up the children in the
 * order day, dayTip, month, year, stopping at the first missing one and throwing with its resource
 * name. timepicker is not looked up; it is the root itself, so timepicker and getRoot() return the
 * same view.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.CustomWheelView;

public final class PickerviewCustomOptionsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomWheelView day;

  @NonNull
  public final TextView dayTip;

  @NonNull
  public final CustomWheelView month;

  @NonNull
  public final RelativeLayout timepicker;

  @NonNull
  public final CustomWheelView year;

  private PickerviewCustomOptionsBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomWheelView day, @NonNull TextView dayTip, @NonNull CustomWheelView month,
      @NonNull RelativeLayout timepicker, @NonNull CustomWheelView year) {
    this.rootView = rootView;
    this.day = day;
    this.dayTip = dayTip;
    this.month = month;
    this.timepicker = timepicker;
    this.year = year;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerviewCustomOptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerviewCustomOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; when attachToParent is true it must be non-null.
    View root = inflater.inflate(R.layout.pickerview_custom_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerviewCustomOptionsBinding bind(@NonNull View rootView) {
    // id tracks the last id tried, so the throw can name the view that failed.
    int id;
    missingId: {
      id = R.id.day;
      CustomWheelView day = ViewBindings.findChildViewById(rootView, id);
      if (day == null) {
        break missingId;
      }

      id = R.id.dayTip;
      TextView dayTip = ViewBindings.findChildViewById(rootView, id);
      if (dayTip == null) {
        break missingId;
      }

      id = R.id.month;
      CustomWheelView month = ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      // The root carries the timepicker id, so the root is reused here instead of being searched
      // for, and this step can never break out; a root that is not a RelativeLayout throws
      // ClassCastException.
      RelativeLayout timepicker = (RelativeLayout) rootView;

      // year is checked last, so if both month and year are absent the message names month.
      id = R.id.year;
      CustomWheelView year = ViewBindings.findChildViewById(rootView, id);
      if (year == null) {
        break missingId;
      }

      return new PickerviewCustomOptionsBinding((RelativeLayout) rootView, day, dayTip, month,
          timepicker, year);
    }
    // Converts the failed id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
