/*
 * Binds the bottom_sheet_podcast layout: a title and a description TextView plus an ad banner
 * section, all under a RelativeLayout root. The banner child is found like any other view, then
 * handed to LayoutAdsBannerBinding.bind, so callers reach its contents through that nested
 * binding.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class BottomSheetPodcastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the binding built from the adViewMedium subtree, not the raw view found under that id.
   */
  @NonNull
  public final LayoutAdsBannerBinding adViewMedium;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private BottomSheetPodcastBinding(@NonNull RelativeLayout rootView,
      @NonNull LayoutAdsBannerBinding adViewMedium, @NonNull TextView tvDesc,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.adViewMedium = adViewMedium;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetPodcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetPodcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added by hand only when attachToParent is true, which then requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.bottom_sheet_podcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetPodcastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.adViewMedium;
      View adViewMedium = ViewBindings.findChildViewById(rootView, id);
      if (adViewMedium == null) {
        break missingId;
      }
      // Runs before tv_desc and tv_title are looked up, so whatever the nested bind requires is
      // checked first.
      LayoutAdsBannerBinding binding_adViewMedium = LayoutAdsBannerBinding.bind(adViewMedium);

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new BottomSheetPodcastBinding((RelativeLayout) rootView, binding_adViewMedium, tvDesc,
          tvTitle);
    }
    // Reports the first missing id by resource name, e.g. tv_desc when the description view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
