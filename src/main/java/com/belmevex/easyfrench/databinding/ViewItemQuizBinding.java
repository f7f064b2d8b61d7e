/*
 * Holds typed references to the quiz item's card root, its answer text and its selection view, so
 * callers look each one up only once. inflate builds the layout and passes it to bind, which finds
 * each child by id and throws if any is absent. getRoot returns the card, ready to be added to a
 * list or parent.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.view_item_quiz.
 */
public final class ViewItemQuizBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvAnswer;

  @NonNull
  public final View viewSelected;

  private ViewItemQuizBinding(@NonNull CardView rootView, @NonNull TextView tvAnswer,
      @NonNull View viewSelected) {
    this.rootView = rootView;
    this.tvAnswer = tvAnswer;
    this.viewSelected = viewSelected;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemQuizBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemQuizBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then added by hand, so the binding of the new root is
    // returned rather than the parent. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.view_item_quiz, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemQuizBinding bind(@NonNull View rootView) {
    int id;
    // Leaving the labelled block early keeps id set to the first id not found, so the error names
    // that exact view. For example, a layout lacking view_selected reports the view_selected id.
    missingId: {
      id = R.id.tv_answer;
      TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswer == null) {
        break missingId;
      }

      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a CardView; any other root class throws
      // ClassCastException here.
      return new ViewItemQuizBinding((CardView) rootView, tvAnswer, viewSelected);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
