/*
 * Wraps the layout_video_new view tree: a RecyclerView, a SegmentedGroup with three RadioButtons,
 * see-more views and a title. The inflate overloads build the tree and call bind, which checks
 * nine child ids in field order, takes the root itself as layoutVideoNew and builds an object only
 * when every lookup succeeds. The first id found missing is named in a NullPointerException, and
 * later ids are not tried.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

import info.hoang8f.android.segmented.SegmentedGroup;

/**
 * Instances come only from bind, since the constructor is private, so each one holds views checked
 * against a single root.
 */
public final class LayoutVideoNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout btnNewVideo;

  /**
   * The three radio buttons and segmentControlVideoNew are separate lookups over the whole tree,
   * so binding does not check that the buttons lie inside the group.
   */
  @NonNull
  public final RadioButton btnVideoFavorite;

  @NonNull
  public final RadioButton btnVideoHistory;

  @NonNull
  public final RadioButton btnVideoNew;

  @NonNull
  public final ImageView imvNewVideoSeeMore;

  /**
   * Refers to the same RelativeLayout as rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout layoutVideoNew;

  @NonNull
  public final RecyclerView rvNewVideo;

  @NonNull
  public final SegmentedGroup segmentControlVideoNew;

  @NonNull
  public final TextView tvNewVideoSeeMore;

  @NonNull
  public final TextView tvTitleNew;

  private LayoutVideoNewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout btnNewVideo, @NonNull RadioButton btnVideoFavorite,
      @NonNull RadioButton btnVideoHistory, @NonNull RadioButton btnVideoNew,
      @NonNull ImageView imvNewVideoSeeMore, @NonNull RelativeLayout layoutVideoNew,
      @NonNull RecyclerView rvNewVideo, @NonNull SegmentedGroup segmentControlVideoNew,
      @NonNull TextView tvNewVideoSeeMore, @NonNull TextView tvTitleNew) {
    this.rootView = rootView;
    this.btnNewVideo = btnNewVideo;
    this.btnVideoFavorite = btnVideoFavorite;
    this.btnVideoHistory = btnVideoHistory;
    this.btnVideoNew = btnVideoNew;
    this.imvNewVideoSeeMore = imvNewVideoSeeMore;
    this.layoutVideoNew = layoutVideoNew;
    this.rvNewVideo = rvNewVideo;
    this.segmentControlVideoNew = segmentControlVideoNew;
    this.tvNewVideoSeeMore = tvNewVideoSeeMore;
    this.tvTitleNew = tvTitleNew;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVideoNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVideoNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by addView below rather than by inflate, so a true value requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.layout_video_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVideoNewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.btn_new_video;
      LinearLayout btnNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnNewVideo == null) {
        break missingId;
      }

      id = R.id.btn_video_favorite;
      RadioButton btnVideoFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoFavorite == null) {
        break missingId;
      }

      id = R.id.btn_video_history;
      RadioButton btnVideoHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoHistory == null) {
        break missingId;
      }

      // A failure here leaves id at R.id.btn_video_new, so the message names that id even if later
      // ids are also missing.
      id = R.id.btn_video_new;
      RadioButton btnVideoNew = ViewBindings.findChildViewById(rootView, id);
      if (btnVideoNew == null) {
        break missingId;
      }

      id = R.id.imv_new_video_see_more;
      ImageView imvNewVideoSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (imvNewVideoSeeMore == null) {
        break missingId;
      }

      RelativeLayout layoutVideoNew = (RelativeLayout) rootView;

      id = R.id.rv_new_video;
      RecyclerView rvNewVideo = ViewBindings.findChildViewById(rootView, id);
      if (rvNewVideo == null) {
        break missingId;
      }

      id = R.id.segment_control_video_new;
      // A view with this id of another type makes the implicit cast at assignment throw
      // ClassCastException instead of the missing-view error.
      SegmentedGroup segmentControlVideoNew = ViewBindings.findChildViewById(rootView, id);
      if (segmentControlVideoNew == null) {
        break missingId;
      }

      id = R.id.tv_new_video_see_more;
      TextView tvNewVideoSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (tvNewVideoSeeMore == null) {
        break missingId;
      }

      id = R.id.tv_title_new;
      TextView tvTitleNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNew == null) {
        break missingId;
      }

      // The constructor casts the root again; rootView and layoutVideoNew end up as one object.
      return new LayoutVideoNewBinding((RelativeLayout) rootView, btnNewVideo, btnVideoFavorite,
          btnVideoHistory, btnVideoNew, imvNewVideoSeeMore, layoutVideoNew, rvNewVideo,
          segmentControlVideoNew, tvNewVideoSeeMore, tvTitleNew);
    }
    // getResourceName turns the failed int id into its qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
