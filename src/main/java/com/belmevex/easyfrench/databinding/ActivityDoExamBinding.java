/*
 * Inflates or wraps the do-exam screen and exposes its nine child views as typed fields. bind is
 * the single place that builds an instance. It looks up each required child by id, stops at the
 * first one not found and throws with that id's resource name, and otherwise casts the root to
 * ConstraintLayout and passes everything to the private constructor. Both inflate overloads go
 * through bind, so every instance has all fields non-null.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.activity_do_exam.
 */
public final class ActivityDoExamBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; every public field is a view found inside it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout adsView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgReport;

  @NonNull
  public final ImageView imgReview;

  @NonNull
  public final LinearLayout lnToolbar;

  @NonNull
  public final TextView tvLabelQuestion;

  @NonNull
  public final TextView tvPositionQuestion;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final ViewPager vpQuestion;

  private ActivityDoExamBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout adsView,
      @NonNull ImageView imgBack, @NonNull ImageView imgReport, @NonNull ImageView imgReview,
      @NonNull LinearLayout lnToolbar, @NonNull TextView tvLabelQuestion,
      @NonNull TextView tvPositionQuestion, @NonNull TextView tvTime,
      @NonNull ViewPager vpQuestion) {
    this.rootView = rootView;
    this.adsView = adsView;
    this.imgBack = imgBack;
    this.imgReport = imgReport;
    this.imgReview = imgReview;
    this.lnToolbar = lnToolbar;
    this.tvLabelQuestion = tvLabelQuestion;
    this.tvPositionQuestion = tvPositionQuestion;
    this.tvTime = tvTime;
    this.vpQuestion = vpQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDoExamBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the tree stays detached; the caller adds getRoot() wherever it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDoExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching: parent only supplies layout params here, and the
    // addView below does the attaching, so parent must be non-null whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_do_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDoExamBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw; only a full pass reaches
    // the return.
    missingId: {
      id = R.id.adsView;
      LinearLayout adsView = ViewBindings.findChildViewById(rootView, id);
      if (adsView == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgReport;
      ImageView imgReport = ViewBindings.findChildViewById(rootView, id);
      if (imgReport == null) {
        break missingId;
      }

      id = R.id.imgReview;
      ImageView imgReview = ViewBindings.findChildViewById(rootView, id);
      if (imgReview == null) {
        break missingId;
      }

      id = R.id.lnToolbar;
      LinearLayout lnToolbar = ViewBindings.findChildViewById(rootView, id);
      if (lnToolbar == null) {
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

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vpQuestion;
      ViewPager vpQuestion = ViewBindings.findChildViewById(rootView, id);
      if (vpQuestion == null) {
        break missingId;
      }

      // The root must itself be a ConstraintLayout, or this cast throws ClassCastException.
      return new ActivityDoExamBinding((ConstraintLayout) rootView, adsView, imgBack, imgReport,
          imgReview, lnToolbar, tvLabelQuestion, tvPositionQuestion, tvTime, vpQuestion);
    }
    // getResourceName gives the full package:type/entry name, so the message names the exact id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
