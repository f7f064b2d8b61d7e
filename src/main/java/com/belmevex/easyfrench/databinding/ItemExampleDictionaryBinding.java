/*
 * Binds the item_example_dictionary layout, a RelativeLayout root holding a CardView, an
 * AppCompatImageView and three AppCompatTextViews, to typed fields. inflate inflates the layout
 * and calls bind, which looks up the five children in field order. The first child not found stops
 * the lookups and raises a NullPointerException carrying its resource name. Otherwise a new
 * instance wraps the root and all five views.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_example_dictionary.
 */
public final class ItemExampleDictionaryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView cardExample;

  @NonNull
  public final AppCompatImageView ivSpeak;

  @NonNull
  public final AppCompatTextView tvExMean;

  @NonNull
  public final AppCompatTextView tvExPhonetic;

  @NonNull
  public final AppCompatTextView tvExample;

  private ItemExampleDictionaryBinding(@NonNull RelativeLayout rootView,
      @NonNull CardView cardExample, @NonNull AppCompatImageView ivSpeak,
      @NonNull AppCompatTextView tvExMean, @NonNull AppCompatTextView tvExPhonetic,
      @NonNull AppCompatTextView tvExample) {
    this.rootView = rootView;
    this.cardExample = cardExample;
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
  public static ItemExampleDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExampleDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left out of the inflate call so that the returned view is the layout root even
    // when a parent is given. A true attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_example_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExampleDictionaryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order card_example, iv_speak, tv_ex_mean, tv_ex_phonetic, tv_example.
    // With the first three present and tv_ex_phonetic absent, id stays at tv_ex_phonetic when the
    // block is left, so that is the name reported.
    missingId: {
      id = R.id.card_example;
      CardView cardExample = ViewBindings.findChildViewById(rootView, id);
      if (cardExample == null) {
        break missingId;
      }

      id = R.id.iv_speak;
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

      // The root is cast to RelativeLayout, so a layout with any other root type fails here with
      // ClassCastException.
      return new ItemExampleDictionaryBinding((RelativeLayout) rootView, cardExample, ivSpeak,
          tvExMean, tvExPhonetic, tvExample);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
