/*
 * Binds a layout with a FrameLayout root, a card stack view and a placeholder text view. bind
 * looks up both children and returns a binding only when both exist. A missing one raises a
 * NullPointerException that names it by resource name.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public final class FragmentFlashcardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardStackView activityMainCardStackView;

  @NonNull
  public final TextView placeHolderTv;

  private FragmentFlashcardBinding(@NonNull FrameLayout rootView,
      @NonNull CardStackView activityMainCardStackView, @NonNull TextView placeHolderTv) {
    this.rootView = rootView;
    this.activityMainCardStackView = activityMainCardStackView;
    this.placeHolderTv = placeHolderTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFlashcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFlashcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_flashcard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFlashcardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.activity_main_card_stack_view;
      CardStackView activityMainCardStackView = ViewBindings.findChildViewById(rootView, id);
      if (activityMainCardStackView == null) {
        break missingId;
      }

      id = R.id.place_holder_tv;
      TextView placeHolderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTv == null) {
        break missingId;
      }

      return new FragmentFlashcardBinding((FrameLayout) rootView, activityMainCardStackView,
          placeHolderTv);
    }
    // Reached only through a break; id holds the id of the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
