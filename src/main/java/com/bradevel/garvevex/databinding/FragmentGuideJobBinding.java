/*
 * Holds typed references to the two views of the fragment_guide_job layout, whose root is a
 * LinearLayout: a next button and an EditText. inflate inflates the layout and passes its root to
 * bind, which finds both children by id and builds the immutable holder. If either child is
 * missing, bind throws with the resource name of that id.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;

public final class FragmentGuideJobBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final EditText etJob;

  private FragmentGuideJobBinding(@NonNull LinearLayout rootView, @NonNull RFrameLayout btnNext,
      @NonNull EditText etJob) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.etJob = etJob;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideJobBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideJobBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so that the result is the layout root; attachment, when
    // requested, is done separately and then requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_guide_job, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideJobBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // btn_next is checked before et_job, so if both are missing, the exception names btn_next.
    missingId: {
      id = R.id.btn_next;
      RFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.et_job;
      EditText etJob = ViewBindings.findChildViewById(rootView, id);
      if (etJob == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout, so binding a view from a different
      // layout throws ClassCastException.
      return new FragmentGuideJobBinding((LinearLayout) rootView, btnNext, etJob);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
