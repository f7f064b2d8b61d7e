/*
 * Keeps typed references to the item_word_simple layout: a ConstraintLayout root with an
 * AppCompatImageView and three TextViews. Both inflate methods lead to bind, which looks up the
 * four children by id in order and builds the object only if all are found; otherwise it throws
 * with the first missing id, so callers can use the public fields without null checks.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_word_simple.
 */
public final class ItemWordSimpleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as AppCompatImageView, so the view under iv_speak must be of that class.
   */
  @NonNull
  public final AppCompatImageView ivSpeak;

  @NonNull
  public final TextView tvGgTrans;

  @NonNull
  public final TextView tvMean;

  @NonNull
  public final TextView tvWord;

  private ItemWordSimpleBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSpeak, @NonNull TextView tvGgTrans, @NonNull TextView tvMean,
      @NonNull TextView tvWord) {
    this.rootView = rootView;
    this.ivSpeak = ivSpeak;
    this.tvGgTrans = tvGgTrans;
    this.tvMean = tvMean;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attachToRoot false keeps the inflated root as
    // the return value.
    View root = inflater.inflate(R.layout.item_word_simple, parent, false);
    // The parent must be non-null when attaching, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordSimpleBinding bind(@NonNull View rootView) {
    int id;
    // Lookup order is iv_speak, tv_gg_trans, tv_mean, tv_word; a null at any step breaks out with
    // id set to that view.
    missingId: {
      id = R.id.iv_speak;
      AppCompatImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.tv_gg_trans;
      TextView tvGgTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvGgTrans == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      TextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_word;
      TextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // All four children exist by this point; the ConstraintLayout cast throws ClassCastException
      // if the root is of another type.
      return new ItemWordSimpleBinding((ConstraintLayout) rootView, ivSpeak, tvGgTrans, tvMean,
          tvWord);
    }
    // Example: if tv_mean were missing, the block breaks at the third lookup and the message names
    // tv_mean, so tv_word is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
