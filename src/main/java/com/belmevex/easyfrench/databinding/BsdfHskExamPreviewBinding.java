/*
 * Exposes the ConstraintLayout root of one inflated layout and three required child views as final
 * fields, so callers reach them without repeated lookups. Both inflate overloads inflate the
 * layout and pass the result to bind. bind resolves each child by ID and builds an instance only
 * when all three are found; otherwise it throws an error naming the first ID it could not find.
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

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.hsk_view.HSKPreviewView;

/**
 * Binding for R.layout.bsdf_hsk_exam_preview.
 */
public final class BsdfHskExamPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot, and the ancestor of every other field; bind casts the view it receives to
   * ConstraintLayout before storing it here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HSKPreviewView hskPreview;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private BsdfHskExamPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull HSKPreviewView hskPreview, @NonNull ImageView imgClose, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.hskPreview = hskPreview;
    this.imgClose = imgClose;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdfHskExamPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdfHskExamPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // the parent without adding it; attaching happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.bsdf_hsk_exam_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdfHskExamPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this labeled block
    // leaves id naming the first missing view; with imgClose absent, the message names imgClose
    // and tvSubmit is never searched.
    missingId: {
      id = R.id.hskPreview;
      HSKPreviewView hskPreview = ViewBindings.findChildViewById(rootView, id);
      if (hskPreview == null) {
        break missingId;
      }

      id = R.id.imgClose;
      ImageView imgClose = ViewBindings.findChildViewById(rootView, id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The root cast runs only after all three children are found, so a root of another type
      // fails with ClassCastException rather than the missing-ID error.
      return new BsdfHskExamPreviewBinding((ConstraintLayout) rootView, hskPreview, imgClose,
          tvSubmit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
