/*
 * Binds the item_app_ads layout, a RelativeLayout root with text views, an ImageView and a
 * RatingBar, to typed fields. bind finds each child by id in field order and throws on the first
 * one missing. The root itself is exposed twice, through getRoot and through the public rootView
 * field.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

/**
 * Binding for R.layout.item_app_ads.
 */
public final class ItemAppAdsBinding implements ViewBinding {
  /**
   * Private root returned by getRoot. The trailing underscore keeps it apart from the public
   * rootView field, which refers to the same RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView_;

  @NonNull
  public final TextView descTv;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView rateTv;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * Named after the root's own id. bind fills it with the root view itself rather than with a
   * child it looked up.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totalDownload;

  private ItemAppAdsBinding(@NonNull RelativeLayout rootView_, @NonNull TextView descTv,
      @NonNull ImageView imageView, @NonNull TextView rateTv, @NonNull RatingBar ratingBar,
      @NonNull RelativeLayout rootView, @NonNull TextView title, @NonNull TextView totalDownload) {
    this.rootView_ = rootView_;
    this.descTv = descTv;
    this.imageView = imageView;
    this.rateTv = rateTv;
    this.ratingBar = ratingBar;
    this.rootView = rootView;
    this.title = title;
    this.totalDownload = totalDownload;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemAppAdsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAppAdsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. The root is added to parent afterwards when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_app_ads, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAppAdsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.desc_tv;
      TextView descTv = ViewBindings.findChildViewById(rootView, id);
      if (descTv == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.rate_tv;
      TextView rateTv = ViewBindings.findChildViewById(rootView, id);
      if (rateTv == null) {
        break missingId;
      }

      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      // The root is cast instead of searched for, because ViewBindings.findChildViewById looks
      // only among the root's descendants and would not return the root. If the root is some other
      // ViewGroup, the lookups above can succeed and this cast throws ClassCastException.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total_download;
      TextView totalDownload = ViewBindings.findChildViewById(rootView, id);
      if (totalDownload == null) {
        break missingId;
      }

      // The first and sixth arguments are the same root object, so getRoot() and rootView return
      // the same view.
      return new ItemAppAdsBinding((RelativeLayout) rootView, descTv, imageView, rateTv, ratingBar,
          rootView_, title, totalDownload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
