/*
 * Wraps the layout_video_hot view tree: the inflate overloads build it and pass its root to bind,
 * which resolves five children by id, reuses the root as layoutHotVideo and stores all of them in
 * final fields. A missing child stops binding with a NullPointerException, so an object is
 * returned only when every lookup succeeds.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class LayoutVideoHotBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnSeenMoreHot;

  @NonNull
  public final ImageView imvSeeMoreHot;

  /**
   * Same object as rootView; bind casts the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout layoutHotVideo;

  @NonNull
  public final RecyclerView rvVideoHot;

  @NonNull
  public final TextView tvSeeMoreHot;

  @NonNull
  public final TextView tvTitleHot;

  private LayoutVideoHotBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnSeenMoreHot, @NonNull ImageView imvSeeMoreHot,
      @NonNull RelativeLayout layoutHotVideo, @NonNull RecyclerView rvVideoHot,
      @NonNull TextView tvSeeMoreHot, @NonNull TextView tvTitleHot) {
    this.rootView = rootView;
    this.btnSeenMoreHot = btnSeenMoreHot;
    this.imvSeeMoreHot = imvSeeMoreHot;
    this.layoutHotVideo = layoutHotVideo;
    this.rvVideoHot = rvVideoHot;
    this.tvSeeMoreHot = tvSeeMoreHot;
    this.tvTitleHot = tvTitleHot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoHotBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; adding is left to addView so the
    // flag is applied once, and a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoHotBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_seen_more_hot;
      LinearLayout btnSeenMoreHot = ViewBindings.findChildViewById(rootView, id);
      if (btnSeenMoreHot == null) {
        break missingId;
      }

      id = R.id.imv_see_more_hot;
      // If a view with this id exists but is not an ImageView, the cast at assignment throws
      // ClassCastException rather than the missing-view error.
      ImageView imvSeeMoreHot = ViewBindings.findChildViewById(rootView, id);
      if (imvSeeMoreHot == null) {
        break missingId;
      }

      // No lookup and no change to id here, so this step can never be the one named in the error.
      RelativeLayout layoutHotVideo = (RelativeLayout) rootView;

      id = R.id.rv_video_hot;
      RecyclerView rvVideoHot = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoHot == null) {
        break missingId;
      }

      id = R.id.tv_see_more_hot;
      TextView tvSeeMoreHot = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeMoreHot == null) {
        break missingId;
      }

      id = R.id.tv_title_hot;
      TextView tvTitleHot = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleHot == null) {
        break missingId;
      }

      return new LayoutVideoHotBinding((RelativeLayout) rootView, btnSeenMoreHot, imvSeeMoreHot,
          layoutHotVideo, rvVideoHot, tvSeeMoreHot, tvTitleHot);
    }
    // id still holds the last id tried, e.g. R.id.rv_video_hot when the list is absent, and
    // getResourceName turns it into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
