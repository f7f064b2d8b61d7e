/*
 * Binds layout_question_hsk_view, a ConstraintLayout whose children present a question through a
 * text view, a rounded image, an Mp3View, a MyRecyclerView and two LinearLayout groups. bind first
 * casts the root, exposing it as constraintParent. It then looks up six child ids in order and
 * builds the binding only when all are found. Both inflate overloads route through bind, so a
 * caller gets every field set or an exception naming the first missing id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.MyRecyclerView;
import com.belmevex.easyfrench.custom_view.hsk_view.Mp3View;
import com.makeramen.roundedimageview.RoundedImageView;

public final class LayoutQuestionHskViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; the child search cannot return the root itself, so bind fills this by
   * cast.
   */
  @NonNull
  public final ConstraintLayout constraintParent;

  @NonNull
  public final RoundedImageView imgQuestion;

  @NonNull
  public final LinearLayout lnOtherTypeQuestion;

  @NonNull
  public final LinearLayout lnOtherTypeQuestion2;

  /**
   * The Mp3View and MyRecyclerView fields require the layout to declare those exact view classes.
   * The unchecked result of findChildViewById is cast on assignment, so any other class fails with
   * ClassCastException.
   */
  @NonNull
  public final Mp3View mp3View;

  @NonNull
  public final MyRecyclerView rvQuestion;

  @NonNull
  public final TextView tvQuestion;

  private LayoutQuestionHskViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintParent, @NonNull RoundedImageView imgQuestion,
      @NonNull LinearLayout lnOtherTypeQuestion, @NonNull LinearLayout lnOtherTypeQuestion2,
      @NonNull Mp3View mp3View, @NonNull MyRecyclerView rvQuestion, @NonNull TextView tvQuestion) {
    this.rootView = rootView;
    this.constraintParent = constraintParent;
    this.imgQuestion = imgQuestion;
    this.lnOtherTypeQuestion = lnOtherTypeQuestion;
    this.lnOtherTypeQuestion2 = lnOtherTypeQuestion2;
    this.mp3View = mp3View;
    this.rvQuestion = rvQuestion;
    this.tvQuestion = tvQuestion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionHskViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuestionHskViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent only for layout parameters, with attach always false. A
    // requested attach happens below and requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_question_hsk_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuestionHskViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException. That error is not the missing-view message, and id is never read in
      // that case.
      ConstraintLayout constraintParent = (ConstraintLayout) rootView;

      // From here each id is stored before its search, so a break leaves id on the one that
      // returned null.
      id = R.id.imgQuestion;
      RoundedImageView imgQuestion = ViewBindings.findChildViewById(rootView, id);
      if (imgQuestion == null) {
        break missingId;
      }

      id = R.id.lnOtherTypeQuestion;
      LinearLayout lnOtherTypeQuestion = ViewBindings.findChildViewById(rootView, id);
      if (lnOtherTypeQuestion == null) {
        break missingId;
      }

      id = R.id.lnOtherTypeQuestion2;
      LinearLayout lnOtherTypeQuestion2 = ViewBindings.findChildViewById(rootView, id);
      if (lnOtherTypeQuestion2 == null) {
        break missingId;
      }

      id = R.id.mp3View;
      Mp3View mp3View = ViewBindings.findChildViewById(rootView, id);
      if (mp3View == null) {
        break missingId;
      }

      id = R.id.rvQuestion;
      MyRecyclerView rvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (rvQuestion == null) {
        break missingId;
      }

      id = R.id.tvQuestion;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      return new LayoutQuestionHskViewBinding((ConstraintLayout) rootView, constraintParent,
          imgQuestion, lnOtherTypeQuestion, lnOtherTypeQuestion2, mp3View, rvQuestion, tvQuestion);
    }
    // Suppose imgQuestion and lnOtherTypeQuestion are found but lnOtherTypeQuestion2 is not. Then
    // id still holds R.id.lnOtherTypeQuestion2, and the message ends in
    // ":id/lnOtherTypeQuestion2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
