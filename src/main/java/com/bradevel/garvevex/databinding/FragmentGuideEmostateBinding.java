/*
 * Holds typed references to the views of the fragment_guide_emostate layout, whose root is a
 * LinearLayout: a next button, a NestedScrollView, a RadioGroup and five RadioButtons. The inflate
 * overloads inflate the layout and hand its root to bind. bind resolves every child by id in a
 * fixed order and fills the private constructor once, so the public fields are final and complete.
 * If any child is absent, bind throws with the resource name of the first missing id instead of
 * returning a partial holder.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ruffian.library.widget.RFrameLayout;
import com.bradevel.garvevex.R;

public final class FragmentGuideEmostateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RFrameLayout btnNext;

  @NonNull
  public final NestedScrollView emotionLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton rb1;

  @NonNull
  public final RadioButton rb2;

  @NonNull
  public final RadioButton rb3;

  @NonNull
  public final RadioButton rb4;

  @NonNull
  public final RadioButton rb5;

  private FragmentGuideEmostateBinding(@NonNull LinearLayout rootView,
      @NonNull RFrameLayout btnNext, @NonNull NestedScrollView emotionLayout,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton rb1, @NonNull RadioButton rb2,
      @NonNull RadioButton rb3, @NonNull RadioButton rb4, @NonNull RadioButton rb5) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.emotionLayout = emotionLayout;
    this.radioGroup = radioGroup;
    this.rb1 = rb1;
    this.rb2 = rb2;
    this.rb3 = rb3;
    this.rb4 = rb4;
    this.rb5 = rb5;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGuideEmostateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGuideEmostateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that inflate returns the layout root itself; the optional
    // attachment happens on the next lines by addView.
    View root = inflater.inflate(R.layout.fragment_guide_emostate, parent, false);
    if (attachToParent) {
      // parent may be null only when attachToParent is false; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGuideEmostateBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be reported by name.
    int id;
    // Every lookup breaks to the code after this block on a null result, leaving id set to the
    // failing id; falling through all eight checks reaches the return.
    missingId: {
      id = R.id.btn_next;
      RFrameLayout btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.emotion_layout;
      NestedScrollView emotionLayout = ViewBindings.findChildViewById(rootView, id);
      if (emotionLayout == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The five buttons are looked up one after another from rb_1 to rb_5, so if rb_2 and rb_4
      // are both absent, the reported id is rb_2.
      id = R.id.rb_1;
      RadioButton rb1 = ViewBindings.findChildViewById(rootView, id);
      if (rb1 == null) {
        break missingId;
      }

      id = R.id.rb_2;
      RadioButton rb2 = ViewBindings.findChildViewById(rootView, id);
      if (rb2 == null) {
        break missingId;
      }

      id = R.id.rb_3;
      RadioButton rb3 = ViewBindings.findChildViewById(rootView, id);
      if (rb3 == null) {
        break missingId;
      }

      id = R.id.rb_4;
      RadioButton rb4 = ViewBindings.findChildViewById(rootView, id);
      if (rb4 == null) {
        break missingId;
      }

      id = R.id.rb_5;
      RadioButton rb5 = ViewBindings.findChildViewById(rootView, id);
      if (rb5 == null) {
        break missingId;
      }

      // The root must really be a LinearLayout; a layout variant with another root type would fail
      // here with ClassCastException, not with the missing-view message.
      return new FragmentGuideEmostateBinding((LinearLayout) rootView, btnNext, emotionLayout,
          radioGroup, rb1, rb2, rb3, rb4, rb5);
    }
    // Builds the message from the resource name of the id that failed rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
