/*
 * Gives typed access to the five child views of the explain-exam screen. The inflate overloads
 * create the view tree and pass it to bind. bind checks the five ids in field order and throws
 * NullPointerException naming the first absent one. Only after all five are found does it build
 * the binding around the root cast to ConstraintLayout.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.activity_explain_hsk_exam.
 */
public final class ActivityExplainHskExamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgReview;

  @NonNull
  public final TextView tvLabelQuestion;

  @NonNull
  public final TextView tvPositionQuestion;

  @NonNull
  public final ViewPager vpQuestion;

  /**
   * Private so that instances come only from bind, once all five children are known to exist.
   */
  private ActivityExplainHskExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imgBack, @NonNull ImageView imgReview, @NonNull TextView tvLabelQuestion,
      @NonNull TextView tvPositionQuestion, @NonNull ViewPager vpQuestion) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.imgReview = imgReview;
    this.tvLabelQuestion = tvLabelQuestion;
    this.tvPositionQuestion = tvPositionQuestion;
    this.vpQuestion = vpQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExplainHskExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExplainHskExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // while leaving the attaching to the addView call below.
    View root = inflater.inflate(R.layout.activity_explain_hsk_exam, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExplainHskExamBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves id pointing at that view and jumps past the return to the
    // throw.
    missingId: {
      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgReview;
      ImageView imgReview = ViewBindings.findChildViewById(rootView, id);
      if (imgReview == null) {
        break missingId;
      }

      id = R.id.tvLabelQuestion;
      TextView tvLabelQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelQuestion == null) {
        break missingId;
      }

      id = R.id.tvPositionQuestion;
      TextView tvPositionQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvPositionQuestion == null) {
        break missingId;
      }

      id = R.id.vpQuestion;
      ViewPager vpQuestion = ViewBindings.findChildViewById(rootView, id);
      if (vpQuestion == null) {
        break missingId;
      }

      return new ActivityExplainHskExamBinding((ConstraintLayout) rootView, imgBack, imgReview,
          tvLabelQuestion, tvPositionQuestion, vpQuestion);
    }
    // Reached only through a break; the exception reports the missing id by resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
