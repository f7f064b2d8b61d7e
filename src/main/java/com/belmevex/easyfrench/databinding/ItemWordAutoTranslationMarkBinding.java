/*
 * Exposes the item_word_auto_translation_mark layout as a ConstraintLayout root with one guideline
 * and one text view. inflate creates the tree from the resource and passes it to bind. bind
 * requires both ids to be present before building an instance. The guideline must exist like any
 * other child, even though it only serves as a positioning reference inside the ConstraintLayout.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemWordAutoTranslationMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline guideline16;

  @NonNull
  public final AppCompatTextView tvGgTrans;

  private ItemWordAutoTranslationMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline16, @NonNull AppCompatTextView tvGgTrans) {
    this.rootView = rootView;
    this.guideline16 = guideline16;
    this.tvGgTrans = tvGgTrans;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordAutoTranslationMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordAutoTranslationMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added to parent by hand only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_word_auto_translation_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordAutoTranslationMarkBinding bind(@NonNull View rootView) {
    int id;
    // guideline16 is checked before tv_gg_trans, so if both are missing only guideline16 appears
    // in the exception text.
    missingId: {
      id = R.id.guideline16;
      Guideline guideline16 = ViewBindings.findChildViewById(rootView, id);
      if (guideline16 == null) {
        break missingId;
      }

      id = R.id.tv_gg_trans;
      AppCompatTextView tvGgTrans = ViewBindings.findChildViewById(rootView, id);
      if (tvGgTrans == null) {
        break missingId;
      }

      // Casting here throws ClassCastException when the root is not a ConstraintLayout.
      return new ItemWordAutoTranslationMarkBinding((ConstraintLayout) rootView, guideline16,
          tvGgTrans);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
