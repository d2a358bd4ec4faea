/*
 * Gives typed access to the twenty-nine child views of R.layout.activity_chat_analysis_profile.
 * The inflate overloads inflate the layout and pass its root to bind. bind looks up every child by
 * id in a fixed order and stops at the first absent one with a NullPointerException naming it;
 * otherwise it passes all of them to the private constructor. Unlike the other two bindings, it
 * keeps no separate root field, so getRoot is the only way to reach the ConstraintLayout.
 */
package com.bradevel.garvevex.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bradevel.garvevex.R;

/**
 * All fields are final and public; the binding only holds references and changes no view state.
 */
public final class ActivityChatAnalysisProfileBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; no public field points at the root in this
   * binding.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout appNameRow;

  @NonNull
  public final TextView appNameValue;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final LinearLayout avatarRow;

  @NonNull
  public final TextView avatarText;

  @NonNull
  public final TextView avatarValue;

  @NonNull
  public final FrameLayout avatarValueContainer;

  @NonNull
  public final ImageView avatarValueImage;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final NestedScrollView contentScrollView;

  @NonNull
  public final LinearLayout deleteRow;

  @NonNull
  public final TextView deleteValue;

  @NonNull
  public final LinearLayout expectationRow;

  @NonNull
  public final TextView expectationValue;

  @NonNull
  public final LinearLayout genderRow;

  @NonNull
  public final TextView genderValue;

  @NonNull
  public final LinearLayout importRow;

  @NonNull
  public final TextView importValue;

  @NonNull
  public final LinearLayout meetWayRow;

  @NonNull
  public final TextView meetWayValue;

  @NonNull
  public final LinearLayout mergeRow;

  @NonNull
  public final TextView mergeValue;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView relationBadge;

  @NonNull
  public final LinearLayout relationRow;

  @NonNull
  public final TextView relationValue;

  @NonNull
  public final LinearLayout remarkRow;

  @NonNull
  public final TextView remarkValue;

  @NonNull
  public final TextView updateButton;

  private ActivityChatAnalysisProfileBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout appNameRow, @NonNull TextView appNameValue,
      @NonNull ImageView avatarImage, @NonNull LinearLayout avatarRow,
      @NonNull TextView avatarText, @NonNull TextView avatarValue,
      @NonNull FrameLayout avatarValueContainer, @NonNull ImageView avatarValueImage,
      @NonNull ImageView backButton, @NonNull NestedScrollView contentScrollView,
      @NonNull LinearLayout deleteRow, @NonNull TextView deleteValue,
      @NonNull LinearLayout expectationRow, @NonNull TextView expectationValue,
      @NonNull LinearLayout genderRow, @NonNull TextView genderValue,
      @NonNull LinearLayout importRow, @NonNull TextView importValue,
      @NonNull LinearLayout meetWayRow, @NonNull TextView meetWayValue,
      @NonNull LinearLayout mergeRow, @NonNull TextView mergeValue, @NonNull TextView nameText,
      @NonNull TextView relationBadge, @NonNull LinearLayout relationRow,
      @NonNull TextView relationValue, @NonNull LinearLayout remarkRow,
      @NonNull TextView remarkValue, @NonNull TextView updateButton) {
    this.rootView = rootView;
    this.appNameRow = appNameRow;
    this.appNameValue = appNameValue;
    this.avatarImage = avatarImage;
    this.avatarRow = avatarRow;
    this.avatarText = avatarText;
    this.avatarValue = avatarValue;
    this.avatarValueContainer = avatarValueContainer;
    this.avatarValueImage = avatarValueImage;
    this.backButton = backButton;
    this.contentScrollView = contentScrollView;
    this.deleteRow = deleteRow;
    this.deleteValue = deleteValue;
    this.expectationRow = expectationRow;
    this.expectationValue = expectationValue;
    this.genderRow = genderRow;
    this.genderValue = genderValue;
    this.importRow = importRow;
    this.importValue = importValue;
    this.meetWayRow = meetWayRow;
    this.meetWayValue = meetWayValue;
    this.mergeRow = mergeRow;
    this.mergeValue = mergeValue;
    this.nameText = nameText;
    this.relationBadge = relationBadge;
    this.relationRow = relationRow;
    this.relationValue = relationValue;
    this.remarkRow = remarkRow;
    this.remarkValue = remarkValue;
    this.updateButton = updateButton;
  }

  /**
   * Returns the ConstraintLayout that bind received, typed by the cast made when the instance was
   * built.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatAnalysisProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root carries no container layout params and stays detached until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatAnalysisProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because LayoutInflater would then return parent, not the layout
    // root that bind must receive; parent is still passed so the root's layout params fit it.
    View root = inflater.inflate(R.layout.activity_chat_analysis_profile, parent, false);
    // The root is attached by hand instead, which requires a non-null parent whenever
    // attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatAnalysisProfileBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Any failed check breaks out of this block to the error code after it, skipping the
    // constructor call.
    missingId: {
      id = R.id.appNameRow;
      // The generic result is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException instead of the missing-view error.
      LinearLayout appNameRow = ViewBindings.findChildViewById(rootView, id);
      if (appNameRow == null) {
        break missingId;
      }

      id = R.id.appNameValue;
      TextView appNameValue = ViewBindings.findChildViewById(rootView, id);
      if (appNameValue == null) {
        break missingId;
      }

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatarRow;
      LinearLayout avatarRow = ViewBindings.findChildViewById(rootView, id);
      if (avatarRow == null) {
        break missingId;
      }

      id = R.id.avatarText;
      TextView avatarText = ViewBindings.findChildViewById(rootView, id);
      if (avatarText == null) {
        break missingId;
      }

      id = R.id.avatarValue;
      TextView avatarValue = ViewBindings.findChildViewById(rootView, id);
      if (avatarValue == null) {
        break missingId;
      }

      id = R.id.avatarValueContainer;
      FrameLayout avatarValueContainer = ViewBindings.findChildViewById(rootView, id);
      if (avatarValueContainer == null) {
        break missingId;
      }

      id = R.id.avatarValueImage;
      ImageView avatarValueImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarValueImage == null) {
        break missingId;
      }

      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentScrollView;
      // This is the only lookup typed as NestedScrollView, from androidx.core; the layout's view
      // with this id must be that class or a subclass for the assignment's cast to pass.
      NestedScrollView contentScrollView = ViewBindings.findChildViewById(rootView, id);
      if (contentScrollView == null) {
        break missingId;
      }

      id = R.id.deleteRow;
      LinearLayout deleteRow = ViewBindings.findChildViewById(rootView, id);
      if (deleteRow == null) {
        break missingId;
      }

      id = R.id.deleteValue;
      TextView deleteValue = ViewBindings.findChildViewById(rootView, id);
      if (deleteValue == null) {
        break missingId;
      }

      id = R.id.expectationRow;
      LinearLayout expectationRow = ViewBindings.findChildViewById(rootView, id);
      if (expectationRow == null) {
        break missingId;
      }

      id = R.id.expectationValue;
      TextView expectationValue = ViewBindings.findChildViewById(rootView, id);
      if (expectationValue == null) {
        break missingId;
      }

      id = R.id.genderRow;
      LinearLayout genderRow = ViewBindings.findChildViewById(rootView, id);
      if (genderRow == null) {
        break missingId;
      }

      id = R.id.genderValue;
      TextView genderValue = ViewBindings.findChildViewById(rootView, id);
      if (genderValue == null) {
        break missingId;
      }

      id = R.id.importRow;
      LinearLayout importRow = ViewBindings.findChildViewById(rootView, id);
      if (importRow == null) {
        break missingId;
      }

      id = R.id.importValue;
      TextView importValue = ViewBindings.findChildViewById(rootView, id);
      if (importValue == null) {
        break missingId;
      }

      id = R.id.meetWayRow;
      LinearLayout meetWayRow = ViewBindings.findChildViewById(rootView, id);
      if (meetWayRow == null) {
        break missingId;
      }

      id = R.id.meetWayValue;
      TextView meetWayValue = ViewBindings.findChildViewById(rootView, id);
      if (meetWayValue == null) {
        break missingId;
      }

      id = R.id.mergeRow;
      LinearLayout mergeRow = ViewBindings.findChildViewById(rootView, id);
      if (mergeRow == null) {
        break missingId;
      }

      id = R.id.mergeValue;
      TextView mergeValue = ViewBindings.findChildViewById(rootView, id);
      if (mergeValue == null) {
        break missingId;
      }

      id = R.id.nameText;
      // Lookups run in the order listed here, so when several views are absent the error reports
      // whichever comes first: if nameText and updateButton are both missing, only nameText is
      // reported.
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.relationBadge;
      TextView relationBadge = ViewBindings.findChildViewById(rootView, id);
      if (relationBadge == null) {
        break missingId;
      }

      id = R.id.relationRow;
      LinearLayout relationRow = ViewBindings.findChildViewById(rootView, id);
      if (relationRow == null) {
        break missingId;
      }

      id = R.id.relationValue;
      TextView relationValue = ViewBindings.findChildViewById(rootView, id);
      if (relationValue == null) {
        break missingId;
      }

      id = R.id.remarkRow;
      LinearLayout remarkRow = ViewBindings.findChildViewById(rootView, id);
      if (remarkRow == null) {
        break missingId;
      }

      id = R.id.remarkValue;
      TextView remarkValue = ViewBindings.findChildViewById(rootView, id);
      if (remarkValue == null) {
        break missingId;
      }

      id = R.id.updateButton;
      // Last lookup; reaching the constructor means all twenty-nine children were found.
      TextView updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      // The root cast happens only here, after all lookups succeed. A root that is not a
      // ConstraintLayout and also lacks a child therefore fails with the NullPointerException
      // below rather than a ClassCastException. Arguments must follow the constructor's parameter
      // order; many share TextView or LinearLayout, so a swap would compile and bind the wrong
      // views.
      return new ActivityChatAnalysisProfileBinding((ConstraintLayout) rootView, appNameRow,
          appNameValue, avatarImage, avatarRow, avatarText, avatarValue, avatarValueContainer,
          avatarValueImage, backButton, contentScrollView, deleteRow, deleteValue, expectationRow,
          expectationValue, genderRow, genderValue, importRow, importValue, meetWayRow,
          meetWayValue, mergeRow, mergeValue, nameText, relationBadge, relationRow, relationValue,
          remarkRow, remarkValue, updateButton);
    }
    // Reached only by break; id still holds the failed lookup, so if deleteValue is absent the
    // message ends with its package:id/deleteValue form from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that handle absent views must catch NullPointerException, the only exception type
    // this method throws for a missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
