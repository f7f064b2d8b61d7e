/*
 * Binds the views of the activity_result_hsk_exam layout to typed fields, covering both framework
 * widgets and an app-specific preview view. inflate builds the layout and forwards its root to
 * bind. bind resolves sixteen ids one after another and stops at the first that is absent,
 * throwing with that id's name. Only when every lookup succeeds does it call the private
 * constructor, so every public field of a returned instance is non-null.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.hsk_view.HSKPreviewView;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class ActivityResultHskExamBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the incoming view to ConstraintLayout, so a root of
   * another class throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by id lookup, unlike the root, so it is a separate view from rootView even though both
   * are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final ConstraintLayout constraintToolbar;

  /**
   * A Guideline is a View, so it is looked up and required like any other child; without it in the
   * layout, bind throws.
   */
  @NonNull
  public final Guideline guideline15;

  /**
   * An app-specific view class, bound in the same way as the framework widgets.
   */
  @NonNull
  public final HSKPreviewView hskPreview;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgLevel;

  @NonNull
  public final LinearLayout lnAnalytics;

  @NonNull
  public final LinearLayout lnDetailAnalytics;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Typed as the circular progress bar class from an external library, so the layout must declare
   * this id with that class or the assignment in bind fails.
   */
  @NonNull
  public final CircularProgressBar pgExam;

  @NonNull
  public final TextView tvExamDescription;

  @NonNull
  public final TextView tvExplainAll;

  @NonNull
  public final TextView tvExplainWrong;

  @NonNull
  public final TextView tvMarkResult;

  @NonNull
  public final TextView tvRedo;

  @NonNull
  public final TextView tvToolbar;

  /**
   * Private; only bind calls it, after confirming that each of the sixteen child views exists.
   */
  private ActivityResultHskExamBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintParent, @NonNull ConstraintLayout constraintToolbar,
      @NonNull Guideline guideline15, @NonNull HSKPreviewView hskPreview, @NonNull ImageView imgBack,
      @NonNull ImageView imgLevel, @NonNull LinearLayout lnAnalytics,
      @NonNull LinearLayout lnDetailAnalytics, @NonNull NestedScrollView nestedScrollView,
      @NonNull CircularProgressBar pgExam, @NonNull TextView tvExamDescription,
      @NonNull TextView tvExplainAll, @NonNull TextView tvExplainWrong,
      @NonNull TextView tvMarkResult, @NonNull TextView tvRedo, @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.constraintParent = constraintParent;
    this.constraintToolbar = constraintToolbar;
    this.guideline15 = guideline15;
    this.hskPreview = hskPreview;
    this.imgBack = imgBack;
    this.imgLevel = imgLevel;
    this.lnAnalytics = lnAnalytics;
    this.lnDetailAnalytics = lnDetailAnalytics;
    this.nestedScrollView = nestedScrollView;
    this.pgExam = pgExam;
    this.tvExamDescription = tvExamDescription;
    this.tvExplainAll = tvExplainAll;
    this.tvExplainWrong = tvExplainWrong;
    this.tvMarkResult = tvMarkResult;
    this.tvRedo = tvRedo;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityResultHskExamBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflater has no container to build layout params from and the
    // root's layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityResultHskExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the result is always this layout's root, which bind
    // needs. The parent only supplies layout params.
    View root = inflater.inflate(R.layout.activity_result_hsk_exam, parent, false);
    if (attachToParent) {
      // parent must not be null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityResultHskExamBinding bind(@NonNull View rootView) {
    // id of the view being looked up, reported if it is missing
    int id;
    // The lookups run in field order and each sets id first, so a break reports exactly the failed
    // one. For example, if tvRedo is missing, the first fourteen lookups succeed, the fifteenth
    // breaks with id set to R.id.tvRedo, and tvToolbar is never searched.
    missingId: {
      id = R.id.constraintParent;
      // The generic return is cast to the declared type on assignment, so a view with this id but
      // of another class throws ClassCastException instead of breaking.
      ConstraintLayout constraintParent = ViewBindings.findChildViewById(rootView, id);
      if (constraintParent == null) {
        break missingId;
      }

      id = R.id.constraintToolbar;
      ConstraintLayout constraintToolbar = ViewBindings.findChildViewById(rootView, id);
      if (constraintToolbar == null) {
        break missingId;
      }

      id = R.id.guideline15;
      Guideline guideline15 = ViewBindings.findChildViewById(rootView, id);
      if (guideline15 == null) {
        break missingId;
      }

      id = R.id.hskPreview;
      HSKPreviewView hskPreview = ViewBindings.findChildViewById(rootView, id);
      if (hskPreview == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgLevel;
      ImageView imgLevel = ViewBindings.findChildViewById(rootView, id);
      if (imgLevel == null) {
        break missingId;
      }

      id = R.id.lnAnalytics;
      LinearLayout lnAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (lnAnalytics == null) {
        break missingId;
      }

      id = R.id.lnDetailAnalytics;
      LinearLayout lnDetailAnalytics = ViewBindings.findChildViewById(rootView, id);
      if (lnDetailAnalytics == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.pgExam;
      CircularProgressBar pgExam = ViewBindings.findChildViewById(rootView, id);
      if (pgExam == null) {
        break missingId;
      }

      id = R.id.tvExamDescription;
      TextView tvExamDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvExamDescription == null) {
        break missingId;
      }

      id = R.id.tvExplainAll;
      TextView tvExplainAll = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainAll == null) {
        break missingId;
      }

      id = R.id.tvExplainWrong;
      TextView tvExplainWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvExplainWrong == null) {
        break missingId;
      }

      id = R.id.tvMarkResult;
      TextView tvMarkResult = ViewBindings.findChildViewById(rootView, id);
      if (tvMarkResult == null) {
        break missingId;
      }

      id = R.id.tvRedo;
      TextView tvRedo = ViewBindings.findChildViewById(rootView, id);
      if (tvRedo == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned a view.
      return new ActivityResultHskExamBinding((ConstraintLayout) rootView, constraintParent,
          constraintToolbar, guideline15, hskPreview, imgBack, imgLevel, lnAnalytics,
          lnDetailAnalytics, nestedScrollView, pgExam, tvExamDescription, tvExplainAll,
          tvExplainWrong, tvMarkResult, tvRedo, tvToolbar);
    }
    // Reached only through a break; getResourceName converts the stored numeric id into its
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
