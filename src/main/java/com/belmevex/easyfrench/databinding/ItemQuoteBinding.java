/*
 * Binds item_quote, a FrameLayout root containing a CardView, an inner FrameLayout, a
 * LinearLayoutCompat and four MaterialTextViews. bind looks up seven children by ID in field order
 * and passes them with the cast root to the private constructor. Every public field is therefore
 * set only when the whole layout is present. The inflate overloads only inflate, and optionally
 * attach, before calling bind.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.textview.MaterialTextView;

public final class ItemQuoteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CardView cardViewMain;

  /**
   * Found by ID among the root's descendants, so it is a different view from the FrameLayout that
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final MaterialTextView tvMean;

  @NonNull
  public final MaterialTextView tvPronounce;

  @NonNull
  public final MaterialTextView tvSource;

  @NonNull
  public final MaterialTextView tvWord;

  private ItemQuoteBinding(@NonNull FrameLayout rootView, @NonNull CardView cardViewMain,
      @NonNull FrameLayout frameContainer, @NonNull LinearLayoutCompat layoutContent,
      @NonNull MaterialTextView tvMean, @NonNull MaterialTextView tvPronounce,
      @NonNull MaterialTextView tvSource, @NonNull MaterialTextView tvWord) {
    this.rootView = rootView;
    this.cardViewMain = cardViewMain;
    this.frameContainer = frameContainer;
    this.layoutContent = layoutContent;
    this.tvMean = tvMean;
    this.tvPronounce = tvPronounce;
    this.tvSource = tvSource;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. If attachToParent is true, parent must be
    // non-null, or addView below throws.
    View root = inflater.inflate(R.layout.item_quote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuoteBinding bind(@NonNull View rootView) {
    // id holds the ID of the view looked up last, for the error message.
    int id;
    // The seven lookups stop at the first miss. If layout_content and tv_word are both missing,
    // the error names layout_content and tv_word is never looked up.
    missingId: {
      id = R.id.card_view_main;
      CardView cardViewMain = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMain == null) {
        break missingId;
      }

      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.tv_mean;
      MaterialTextView tvMean = ViewBindings.findChildViewById(rootView, id);
      if (tvMean == null) {
        break missingId;
      }

      id = R.id.tv_pronounce;
      MaterialTextView tvPronounce = ViewBindings.findChildViewById(rootView, id);
      if (tvPronounce == null) {
        break missingId;
      }

      id = R.id.tv_source;
      MaterialTextView tvSource = ViewBindings.findChildViewById(rootView, id);
      if (tvSource == null) {
        break missingId;
      }

      id = R.id.tv_word;
      MaterialTextView tvWord = ViewBindings.findChildViewById(rootView, id);
      if (tvWord == null) {
        break missingId;
      }

      // The root is cast without a check, so a root that is not a FrameLayout throws
      // ClassCastException even after all seven lookups succeed.
      return new ItemQuoteBinding((FrameLayout) rootView, cardViewMain, frameContainer,
          layoutContent, tvMean, tvPronounce, tvSource, tvWord);
    }
    // The message names the view by its resource name rather than by the raw integer ID held in
    // id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
