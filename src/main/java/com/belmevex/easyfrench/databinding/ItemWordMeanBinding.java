/*
 * Keeps typed references to the item_word_mean layout: a ConstraintLayout root with two
 * AppCompatTextViews. The inflate methods call bind on the inflated root, and bind finds both text
 * views by id, in order, throwing on the first that is absent, so a built instance holds no null
 * child.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_word_mean.
 */
public final class ItemWordMeanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatTextView rather than TextView, so the view with this id must be of that
   * class.
   */
  @NonNull
  public final AppCompatTextView tvLabelMean;

  @NonNull
  public final AppCompatTextView tvMeanExplain;

  private ItemWordMeanBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvLabelMean, @NonNull AppCompatTextView tvMeanExplain) {
    this.rootView = rootView;
    this.tvLabelMean = tvLabelMean;
    this.tvMeanExplain = tvMeanExplain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordMeanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordMeanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the ConstraintLayout as the returned view, which is what bind
    // expects.
    View root = inflater.inflate(R.layout.item_word_mean, parent, false);
    // Needs a non-null parent when attachToParent is true; addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordMeanBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is left on the first failed lookup, with id still naming that view.
    missingId: {
      id = R.id.tvLabelMean;
      AppCompatTextView tvLabelMean = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelMean == null) {
        break missingId;
      }

      id = R.id.tv_mean_explain;
      AppCompatTextView tvMeanExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvMeanExplain == null) {
        break missingId;
      }

      // The ConstraintLayout cast is done only after both lookups; another root type throws
      // ClassCastException.
      return new ItemWordMeanBinding((ConstraintLayout) rootView, tvLabelMean, tvMeanExplain);
    }
    // Example: with tvLabelMean present but tv_mean_explain absent, the message names
    // tv_mean_explain.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
