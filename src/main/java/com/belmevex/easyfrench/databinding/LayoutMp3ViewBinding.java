/*
 * Binds the views of the layout_mp3_view resource, a ConstraintLayout holding a Lottie animation
 * view and a circular progress bar. Both inflate overloads build the tree and end in bind, which
 * finds the two children and keeps them with the root. If either child is absent, bind throws, so
 * a binding never holds a null field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.belmevex.easyfrench.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

public final class LayoutMp3ViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lottieAnim;

  @NonNull
  public final CircularProgressBar progressBar;

  private LayoutMp3ViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieAnim, @NonNull CircularProgressBar progressBar) {
    this.rootView = rootView;
    this.lottieAnim = lottieAnim;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMp3ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's own layout attributes have nothing to resolve against, and
    // the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMp3ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the parent only supplies layout parameters. A true
    // attachToParent with a null parent fails on addView below.
    View root = inflater.inflate(R.layout.layout_mp3_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMp3ViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so a break leaves it holding the first id not found. The label
    // and the String below share a name, which Java allows because labels are kept apart from
    // variables.
    missingId: {
      id = R.id.lottieAnim;
      LottieAnimationView lottieAnim = ViewBindings.findChildViewById(rootView, id);
      if (lottieAnim == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new LayoutMp3ViewBinding((ConstraintLayout) rootView, lottieAnim, progressBar);
    }
    // getResourceName returns the "package:type/entry" form, so a found lottieAnim with no
    // progress_bar yields a message ending in ":id/progress_bar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
