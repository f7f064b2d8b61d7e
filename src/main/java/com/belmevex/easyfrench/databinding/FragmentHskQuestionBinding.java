/*
 * Exposes the ConstraintLayout root of a question layout and eight required descendants as final
 * fields, including a QuestionHSKView, two MyRecyclerView lists, a NestedScrollView and a divider
 * view. Both inflate overloads inflate the layout and call bind. bind resolves the eight
 * descendants by ID one after another and returns a binding only when none is missing. Otherwise
 * it throws NullPointerException with the resource name of the first ID not found.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.custom_view.MyRecyclerView;
import com.belmevex.easyfrench.custom_view.hsk_view.QuestionHSKView;

/**
 * Binding for R.layout.fragment_hsk_question.
 */
public final class FragmentHskQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A descendant found by ID, distinct from rootView, even though both are ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout constraintContent;

  @NonNull
  public final ImageView imgDrag;

  @NonNull
  public final QuestionHSKView questionHSKView;

  @NonNull
  public final MyRecyclerView rvAnswer;

  /**
   * Shares MyRecyclerView's type with rvAnswer; the two are told apart only by their layout IDs.
   */
  @NonNull
  public final MyRecyclerView rvMultipleAnswer;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvExplain;

  /**
   * Typed as plain View, so any view class under viewDivider satisfies the binding; only its
   * absence fails bind.
   */
  @NonNull
  public final View viewDivider;

  /**
   * Nine positional parameters, with two pairs sharing a type: constraintContent with rootView,
   * and rvAnswer with rvMultipleAnswer. Reordering bind's call would compile but swap those views.
   */
  private FragmentHskQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout constraintContent, @NonNull ImageView imgDrag,
      @NonNull QuestionHSKView questionHSKView, @NonNull MyRecyclerView rvAnswer,
      @NonNull MyRecyclerView rvMultipleAnswer, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvExplain, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.constraintContent = constraintContent;
    this.imgDrag = imgDrag;
    this.questionHSKView = questionHSKView;
    this.rvAnswer = rvAnswer;
    this.rvMultipleAnswer = rvMultipleAnswer;
    this.scrollView = scrollView;
    this.tvExplain = tvExplain;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHskQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHskQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params during inflation; adding to it is a separate step
    // that needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_hsk_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHskQuestionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is updated before each of the eight searches. If scrollView is missing, the break
      // leaves its ID in id, and tvExplain and viewDivider are never searched.
      id = R.id.constraintContent;
      ConstraintLayout constraintContent = ViewBindings.findChildViewById(rootView, id);
      if (constraintContent == null) {
        break missingId;
      }

      id = R.id.imgDrag;
      ImageView imgDrag = ViewBindings.findChildViewById(rootView, id);
      if (imgDrag == null) {
        break missingId;
      }

      id = R.id.questionHSKView;
      QuestionHSKView questionHSKView = ViewBindings.findChildViewById(rootView, id);
      if (questionHSKView == null) {
        break missingId;
      }

      id = R.id.rvAnswer;
      // The lookup result is cast to MyRecyclerView, so another RecyclerView subclass under
      // rvAnswer or rvMultipleAnswer throws ClassCastException here.
      MyRecyclerView rvAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvAnswer == null) {
        break missingId;
      }

      id = R.id.rvMultipleAnswer;
      MyRecyclerView rvMultipleAnswer = ViewBindings.findChildViewById(rootView, id);
      if (rvMultipleAnswer == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvExplain;
      TextView tvExplain = ViewBindings.findChildViewById(rootView, id);
      if (tvExplain == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout comes after all eight lookups, so a wrong root type
      // surfaces as ClassCastException only once every child was found.
      return new FragmentHskQuestionBinding((ConstraintLayout) rootView, constraintContent, imgDrag,
          questionHSKView, rvAnswer, rvMultipleAnswer, scrollView, tvExplain, viewDivider);
    }
    // id still holds the ID whose lookup returned null, and it is converted to its resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
