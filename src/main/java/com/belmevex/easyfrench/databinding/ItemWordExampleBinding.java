/*
 * Wraps an inflated item_word_example layout as a ViewBinding that exposes a RelativeLayout root
 * with one AppCompatImageView and three AppCompatTextView descendants. The inflate overloads
 * inflate the layout detached and pass its root to bind. bind resolves the four ids in order and
 * throws a NullPointerException naming the first one absent, so a returned instance has every
 * field set.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ItemWordExampleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView ivSpeak;

  @NonNull
  public final AppCompatTextView tvExMean;

  @NonNull
  public final AppCompatTextView tvExPhonetic;

  @NonNull
  public final AppCompatTextView tvExample;

  private ItemWordExampleBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView ivSpeak, @NonNull AppCompatTextView tvExMean,
      @NonNull AppCompatTextView tvExPhonetic, @NonNull AppCompatTextView tvExample) {
    this.rootView = rootView;
    this.ivSpeak = ivSpeak;
    this.tvExMean = tvExMean;
    this.tvExPhonetic = tvExPhonetic;
    this.tvExample = tvExample;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWordExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWordExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching happens afterwards
    // through addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_word_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWordExampleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so the error after the block reports the view that failed,
    // for example tv_ex_phonetic when only that one is absent.
    missingId: {
      id = R.id.iv_speak;
      // A view with id iv_speak that is not an AppCompatImageView throws ClassCastException on
      // this assignment rather than being reported as absent.
      AppCompatImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.tv_ex_mean;
      AppCompatTextView tvExMean = ViewBindings.findChildViewById(rootView, id);
      if (tvExMean == null) {
        break missingId;
      }

      id = R.id.tv_ex_phonetic;
      AppCompatTextView tvExPhonetic = ViewBindings.findChildViewById(rootView, id);
      if (tvExPhonetic == null) {
        break missingId;
      }

      id = R.id.tv_example;
      AppCompatTextView tvExample = ViewBindings.findChildViewById(rootView, id);
      if (tvExample == null) {
        break missingId;
      }

      // The cast requires the root to be a RelativeLayout, matching the type getRoot declares.
      return new ItemWordExampleBinding((RelativeLayout) rootView, ivSpeak, tvExMean,
          tvExPhonetic, tvExample);
    }
    // Reached only by a break; converts the failing numeric id into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
