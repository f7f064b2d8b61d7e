/*
 * Gives typed access to the place_holder tree: a RelativeLayout root holding navigation buttons, a
 * card, several nested layouts, an image, a plain text view and four material text views. inflate
 * creates the views and always finishes through bind. bind looks up fourteen children by id in a
 * fixed order and breaks out at the first miss. It then turns that id into a resource name for the
 * exception. The root is bound twice: as rootView and as placeHolder.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.textview.MaterialTextView;

public final class PlaceHolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnNext;

  @NonNull
  public final AppCompatImageButton btnPlayPause;

  @NonNull
  public final AppCompatImageButton btnPrevious;

  @NonNull
  public final CardView cardViewMain;

  @NonNull
  public final LinearLayoutCompat layoutContent;

  @NonNull
  public final LinearLayoutCompat layoutControl;

  @NonNull
  public final RelativeLayout layoutQuotations;

  @NonNull
  public final LinearLayoutCompat layoutTitle;

  /**
   * This is not found by id; bind assigns it by casting the root, so it and rootView refer to the
   * same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout placeHolder;

  @NonNull
  public final ImageView placeHolderIv;

  @NonNull
  public final TextView placeHolderTv;

  @NonNull
  public final MaterialTextView tvMean;

  @NonNull
  public final MaterialTextView tvPronounce;

  @NonNull
  public final MaterialTextView tvSource;

  @NonNull
  public final MaterialTextView tvWord;

  /**
   * The argument order here must match the call at the end of bind, where placeHolder sits between
   * layoutTitle and placeHolderIv. Two neighbours of the same type, such as the three image
   * buttons, would swap silently if reordered.
   */
  private PlaceHolderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnNext, @NonNull AppCompatImageButton btnPlayPause,
      @NonNull AppCompatImageButton btnPrevious, @NonNull CardView cardViewMain,
      @NonNull LinearLayoutCompat layoutContent, @NonNull LinearLayoutCompat layoutControl,
      @NonNull RelativeLayout layoutQuotations, @NonNull LinearLayoutCompat layoutTitle,
      @NonNull RelativeLayout placeHolder, @NonNull ImageView placeHolderIv,
      @NonNull TextView placeHolderTv, @NonNull MaterialTextView tvMean,
      @NonNull MaterialTextView tvPronounce, @NonNull MaterialTextView tvSource,
      @NonNull MaterialTextView tvWord) {
    this.rootView = rootView;
    this.btnNext = btnNext;
    this.btnPlayPause = btnPlayPause;
    this.btnPrevious = btnPrevious;
    this.cardViewMain = cardViewMain;
    this.layoutContent = layoutContent;
    this.layoutControl = layoutControl;
    this.layoutQuotations = layoutQuotations;
    this.layoutTitle = layoutTitle;
    this.placeHolder = placeHolder;
    this.placeHolderIv = placeHolderIv;
    this.placeHolderTv = placeHolderTv;
    this.tvMean = tvMean;
    this.tvPronounce = tvPronounce;
    this.tvSource = tvSource;
    this.tvWord = tvWord;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters are not derived from any container, and the
    // tree is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlaceHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout parameters at this point; the add below is what attaches the
    // root, so a true attachToParent with a null parent throws there.
    View root = inflater.inflate(R.layout.place_holder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaceHolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn_next;
      // The lookup result is cast to AppCompatImageButton, so a view with this id but another
      // class raises ClassCastException rather than taking the missing-view path.
      AppCompatImageButton btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      AppCompatImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_previous;
      AppCompatImageButton btnPrevious = ViewBindings.findChildViewById(rootView, id);
      if (btnPrevious == null) {
        break missingId;
      }

      id = R.id.card_view_main;
      CardView cardViewMain = ViewBindings.findChildViewById(rootView, id);
      if (cardViewMain == null) {
        break missingId;
      }

      id = R.id.layout_content;
      LinearLayoutCompat layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_control;
      LinearLayoutCompat layoutControl = ViewBindings.findChildViewById(rootView, id);
      if (layoutControl == null) {
        break missingId;
      }

      id = R.id.layout_quotations;
      RelativeLayout layoutQuotations = ViewBindings.findChildViewById(rootView, id);
      if (layoutQuotations == null) {
        break missingId;
      }

      id = R.id.layout_title;
      LinearLayoutCompat layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      // This cast comes after eight child lookups have passed. A root that is not a RelativeLayout
      // therefore throws ClassCastException here rather than the missing-view
      // NullPointerException.
      RelativeLayout placeHolder = (RelativeLayout) rootView;

      id = R.id.place_holder_iv;
      ImageView placeHolderIv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderIv == null) {
        break missingId;
      }

      id = R.id.place_holder_tv;
      TextView placeHolderTv = ViewBindings.findChildViewById(rootView, id);
      if (placeHolderTv == null) {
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

      // This is reached only when all fourteen lookups returned non-null. rootView and placeHolder
      // are passed the same object.
      return new PlaceHolderBinding((RelativeLayout) rootView, btnNext, btnPlayPause, btnPrevious,
          cardViewMain, layoutContent, layoutControl, layoutQuotations, layoutTitle, placeHolder,
          placeHolderIv, placeHolderTv, tvMean, tvPronounce, tvSource, tvWord);
    }
    // Example: if everything up to tv_pronounce is found but tv_source is not, id holds
    // R.id.tv_source and the message ends with its full package:type/entry name. tv_word is never
    // checked in that case.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
