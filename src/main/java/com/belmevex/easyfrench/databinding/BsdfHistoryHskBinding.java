/*
 * Gives typed access to the bsdf_history_hsk layout. inflate builds the tree, and bind looks up
 * eight required children by id: a toolbar area, a content area, a back image, the history list
 * and a placeholder group. Once all are found, the private constructor stores them with the
 * ConstraintLayout root. Otherwise bind throws at the first missing one.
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

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.MyRecyclerView;

public final class BsdfHistoryHskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout constrainToolbar;

  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final ImageView imgPlaceHolder;

  /**
   * The placeholder layout, image and text are all required; this class does not set their
   * visibility or content.
   */
  @NonNull
  public final LinearLayout lnPlaceHolder;

  /**
   * Typed as the app's MyRecyclerView, so the view at rvHistory must be that class or a subclass,
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final MyRecyclerView rvHistory;

  @NonNull
  public final TextView tvPlaceHolder;

  @NonNull
  public final TextView tvToolbar;

  /**
   * Private; bind calls it only once every argument has passed its null check.
   */
  private BsdfHistoryHskBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constrainToolbar, @NonNull ConstraintLayout constraintContent,
      @NonNull ImageView imgBack, @NonNull ImageView imgPlaceHolder,
      @NonNull LinearLayout lnPlaceHolder, @NonNull MyRecyclerView rvHistory,
      @NonNull TextView tvPlaceHolder, @NonNull TextView tvToolbar) {
    this.rootView = rootView;
    this.constrainToolbar = constrainToolbar;
    this.constraintContent = constraintContent;
    this.imgBack = imgBack;
    this.imgPlaceHolder = imgPlaceHolder;
    this.lnPlaceHolder = lnPlaceHolder;
    this.rvHistory = rvHistory;
    this.tvPlaceHolder = tvPlaceHolder;
    this.tvToolbar = tvToolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BsdfHistoryHskBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BsdfHistoryHskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does so for a true attachToParent, which then
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.bsdf_history_hsk, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BsdfHistoryHskBinding bind(@NonNull View rootView) {
    // A missing required view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // id is reassigned before each lookup, so when both imgBack and tvToolbar are absent the
      // error names imgBack, the first in this order.
      id = R.id.constrainToolbar;
      ConstraintLayout constrainToolbar = ViewBindings.findChildViewById(rootView, id);
      if (constrainToolbar == null) {
        break missingId;
      }

      id = R.id.constraintContent;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.imgBack;
      ImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgPlaceHolder;
      ImageView imgPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (imgPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lnPlaceHolder;
      LinearLayout lnPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (lnPlaceHolder == null) {
        break missingId;
      }

      id = R.id.rvHistory;
      MyRecyclerView rvHistory = ViewBindings.findChildViewById(rootView, id);
      if (rvHistory == null) {
        break missingId;
      }

      id = R.id.tvPlaceHolder;
      TextView tvPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (tvPlaceHolder == null) {
        break missingId;
      }

      id = R.id.tvToolbar;
      TextView tvToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbar == null) {
        break missingId;
      }

      // The root cast runs only here, after all lookups, so a root other than ConstraintLayout
      // throws ClassCastException rather than a missing-view error.
      return new BsdfHistoryHskBinding((ConstraintLayout) rootView, constrainToolbar,
          constraintContent, imgBack, imgPlaceHolder, lnPlaceHolder, rvHistory, tvPlaceHolder,
          tvToolbar);
    }
    // getResourceName gives package:type/entry, so a missing lnPlaceHolder yields a message ending
    // in id/lnPlaceHolder.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
