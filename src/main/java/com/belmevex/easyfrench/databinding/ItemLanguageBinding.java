/*
 * Keeps typed references to the item_language layout: a CardView root holding an arrow image, an
 * AppCompatRadioButton and a TextView. Inflating always goes through bind, which finds the three
 * children by id in order and throws if any is absent, so a returned instance never holds a null
 * child.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_language.
 */
public final class ItemLanguageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView imgArrowForward;

  @NonNull
  public final AppCompatRadioButton radioBtn;

  @NonNull
  public final TextView textView;

  private ItemLanguageBinding(@NonNull CardView rootView, @NonNull ImageView imgArrowForward,
      @NonNull AppCompatRadioButton radioBtn, @NonNull TextView textView) {
    this.rootView = rootView;
    this.imgArrowForward = imgArrowForward;
    this.radioBtn = radioBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the card itself; the parent, if given, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.item_language, parent, false);
    // A true flag with a null parent fails here, since addView is called on the parent directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLanguageBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so when the block is left early it still names the
    // view that was not found.
    missingId: {
      id = R.id.img_arrow_forward;
      ImageView imgArrowForward = ViewBindings.findChildViewById(rootView, id);
      if (imgArrowForward == null) {
        break missingId;
      }

      id = R.id.radio_btn;
      AppCompatRadioButton radioBtn = ViewBindings.findChildViewById(rootView, id);
      if (radioBtn == null) {
        break missingId;
      }

      id = R.id.text_view;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast to CardView only once all children exist; a root of another type throws
      // ClassCastException here.
      return new ItemLanguageBinding((CardView) rootView, imgArrowForward, radioBtn, textView);
    }
    // The id is turned into its full resource name for the message; for example, a missing
    // radio_btn is reported after img_arrow_forward was found, and text_view is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
