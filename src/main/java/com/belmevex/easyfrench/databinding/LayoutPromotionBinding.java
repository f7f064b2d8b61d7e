/*
 * Binds the views of layout_promotion: a RelativeLayout root with a close image button, an image,
 * two text views and an install button. Each inflate call builds the tree and passes it to bind.
 * bind checks five child ids in a fixed order and also exposes the root as layoutAds. The first
 * missing id stops the search and is named in a NullPointerException, so a partly filled binding
 * is never returned.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class LayoutPromotionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageButton btnCloseAds;

  @NonNull
  public final AppCompatTextView descMaziiDict;

  @NonNull
  public final AppCompatImageView imgMazii;

  @NonNull
  public final AppCompatButton installBtn;

  /**
   * Same object as rootView, taken by casting the root in bind rather than by an id lookup.
   */
  @NonNull
  public final RelativeLayout layoutAds;

  @NonNull
  public final AppCompatTextView titleMaziiDict;

  private LayoutPromotionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageButton btnCloseAds, @NonNull AppCompatTextView descMaziiDict,
      @NonNull AppCompatImageView imgMazii, @NonNull AppCompatButton installBtn,
      @NonNull RelativeLayout layoutAds, @NonNull AppCompatTextView titleMaziiDict) {
    this.rootView = rootView;
    this.btnCloseAds = btnCloseAds;
    this.descMaziiDict = descMaziiDict;
    this.imgMazii = imgMazii;
    this.installBtn = installBtn;
    this.layoutAds = layoutAds;
    this.titleMaziiDict = titleMaziiDict;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPromotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPromotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. The view is added below only when asked, and
    // a null parent with true fails on addView.
    View root = inflater.inflate(R.layout.layout_promotion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPromotionBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btn_close_ads, desc_mazii_dict, img_mazii, install_btn,
    // title_mazii_dict. If both install_btn and title_mazii_dict are absent, the break at
    // install_btn leaves id on that one, and title_mazii_dict is never examined.
    missingId: {
      id = R.id.btn_close_ads;
      AppCompatImageButton btnCloseAds = ViewBindings.findChildViewById(rootView, id);
      if (btnCloseAds == null) {
        break missingId;
      }

      id = R.id.desc_mazii_dict;
      AppCompatTextView descMaziiDict = ViewBindings.findChildViewById(rootView, id);
      if (descMaziiDict == null) {
        break missingId;
      }

      id = R.id.img_mazii;
      AppCompatImageView imgMazii = ViewBindings.findChildViewById(rootView, id);
      if (imgMazii == null) {
        break missingId;
      }

      id = R.id.install_btn;
      AppCompatButton installBtn = ViewBindings.findChildViewById(rootView, id);
      if (installBtn == null) {
        break missingId;
      }

      // This cast sits between lookups but sets no id, so a root of another type raises
      // ClassCastException rather than the missing-view message.
      RelativeLayout layoutAds = (RelativeLayout) rootView;

      id = R.id.title_mazii_dict;
      AppCompatTextView titleMaziiDict = ViewBindings.findChildViewById(rootView, id);
      if (titleMaziiDict == null) {
        break missingId;
      }

      return new LayoutPromotionBinding((RelativeLayout) rootView, btnCloseAds, descMaziiDict,
          imgMazii, installBtn, layoutAds, titleMaziiDict);
    }
    // Turns the id left by the break into its "package:id/name" form; with img_mazii absent, the
    // message ends in ":id/img_mazii".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
