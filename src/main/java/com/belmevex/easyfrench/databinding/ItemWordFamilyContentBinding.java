/*
 * Wraps an inflated item_word_family_content layout as a ViewBinding with a ConstraintLayout root,
 * three AppCompatTextView fields and one plain View field. inflate produces the view tree and bind
 * resolves each id. bind builds the binding only once all four views are present and otherwise
 * throws a NullPointerException carrying the missing resource name.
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

public final class ItemWordFamilyContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView tvFamilyKind;

  @NonNull
  public final AppCompatTextView tvLabelMean;

  @NonNull
  public final AppCompatTextView tvMeanExplain;

  /**
   * Typed as plain View, so a view of any class with this id satisfies the lookup; only its
   * presence is checked.
   */
  @NonNull
  public final View viewCircleLabel;

  private ItemWordFamilyContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView tvFamilyKind, @NonNull AppCompatTextView tvLabelMean,
      @NonNull AppCompatTextView tvMeanExplain, @NonNull View viewCircleLabel) {
    this.rootView = rootView;
    this.tvFamilyKind = tvFamilyKind;
    this.tvLabelMean = tvLabelMean;
    this.tvMeanExplain = tvMeanExplain;
    this.viewCircleLabel = viewCircleLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordFamilyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordFamilyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the result is this layout's root, then adds it to parent only
    // when asked, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_word_family_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordFamilyContentBinding bind(@NonNull View rootView) {
    int id;
    // Ids mix snake_case and camelCase (tvLabelMean, viewCircleLabel), and each R.id name must
    // match the id written in the layout. Renaming an id there means changing the matching
    // reference here.
    missingId: {
      id = R.id.tv_family_kind;
      AppCompatTextView tvFamilyKind = ViewBindings.findChildViewById(rootView, id);
      if (tvFamilyKind == null) {
        break missingId;
      }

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

      id = R.id.viewCircleLabel;
      View viewCircleLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewCircleLabel == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; other root types throw ClassCastException.
      return new ItemWordFamilyContentBinding((ConstraintLayout) rootView, tvFamilyKind, tvLabelMean,
          tvMeanExplain, viewCircleLabel);
    }
    // id still holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
