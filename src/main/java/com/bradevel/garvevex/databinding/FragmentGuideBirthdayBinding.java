/*
 * Holds typed references to the views of the fragment_guide_birthday layout, whose root is a
 * NestedScrollView. Callers either inflate the layout through one of the inflate overloads or pass
 * an already inflated tree to bind. Both paths end in bind, which finds each child by id and
 * builds the holder through the private constructor, so every field is set once and never changes.
 * getRoot returns the scroll view that the fragment installs as its content, and a missing child
 * stops construction with an exception naming its id.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;
import com.bradevel.garvevex.view.MyBirthdayWheelView;

public final class FragmentGuideBirthdayBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MyBirthdayWheelView birthdayView;

  @NonNull
  public final View bottomSpace;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final RFrameLayout btnNextNew;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView tvAge;

  @NonNull
  public final TextView tvBirthday;

  @NonNull
  public final View vSp;

  private FragmentGuideBirthdayBinding(@NonNull NestedScrollView rootView,
      @NonNull MyBirthdayWheelView birthdayView, @NonNull View bottomSpace,
      @NonNull RFrameLayout btnNext, @NonNull RFrameLayout btnNextNew, @NonNull ImageView logoView,
      @NonNull TextView tvAge, @NonNull TextView tvBirthday, @NonNull View vSp) {
    this.rootView = rootView;
    this.birthdayView = birthdayView;
    this.bottomSpace = bottomSpace;
    this.btnNext = btnNext;
    this.btnNextNew = btnNextNew;
    this.logoView = logoView;
    this.tvAge = tvAge;
    this.tvBirthday = tvBirthday;
    this.vSp = vSp;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideBirthdayBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false returns a detached root that gets no layout params from a parent,
    // so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideBirthdayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false, so the parent only supplies layout
    // params and the call returns the layout's own root rather than the parent, which is what bind
    // needs.
    View root = inflater.inflate(R.layout.fragment_guide_birthday, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, in which case parent must be non-null or this
      // throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideBirthdayBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the failing id, so
    // the return inside is reached only when all eight views are found. When several are missing,
    // the first one in this order is reported; for example, if tv_age and v_sp are both absent,
    // tv_age is named.
    missingId: {
      id = R.id.birthdayView;
      MyBirthdayWheelView birthdayView = ViewBindings.findChildViewById(rootView, id);
      if (birthdayView == null) {
        break missingId;
      }

      id = R.id.bottom_space;
      View bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_next;
      RFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_next_new;
      RFrameLayout btnNextNew = ViewBindings.findChildViewById(rootView, id);
      if (btnNextNew == null) {
        break missingId;
      }

      id = R.id.logoView;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = R.id.tv_age;
      TextView tvAge = ViewBindings.findChildViewById(rootView, id);
      if (tvAge == null) {
        break missingId;
      }

      id = R.id.tv_birthday;
      TextView tvBirthday = ViewBindings.findChildViewById(rootView, id);
      if (tvBirthday == null) {
        break missingId;
      }

      id = R.id.v_sp;
      View vSp = ViewBindings.findChildViewById(rootView, id);
      if (vSp == null) {
        break missingId;
      }

      // The cast requires the given view to be a NestedScrollView, and any other root type throws
      // ClassCastException.
      return new FragmentGuideBirthdayBinding((NestedScrollView) rootView, birthdayView,
          bottomSpace, btnNext, btnNextNew, logoView, tvAge, tvBirthday, vSp);
    }
    // getResourceName turns the numeric id into its package:type/entry name so that the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers of bind never receive a holder with
    // some views missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
