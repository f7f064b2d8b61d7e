/*
 * Gives typed access to the views of the activity_more_video layout. inflate builds the tree from
 * R.layout.activity_more_video and passes its root to bind, which fetches each required child by
 * id and constructs the binding only when none is missing. The root is a CoordinatorLayout,
 * returned by getRoot and also held as layoutMoreVideo. A missing child makes bind throw a
 * NullPointerException naming that id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityMoreVideoBinding implements ViewBinding {
  /**
   * Top of the tree, exposed through getRoot. layoutMoreVideo points to the same object.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutVideo;

  @NonNull
  public final RadioButton btnHotAllMore;

  @NonNull
  public final RadioButton btnHotMonthMore;

  @NonNull
  public final RadioButton btnHotWeekMore;

  @NonNull
  public final FloatingActionButton fabPlay;

  @NonNull
  public final ImageView imvBackdrop;

  /**
   * Filled by bind with the root itself rather than found by id, so it always equals getRoot().
   */
  @NonNull
  public final CoordinatorLayout layoutMoreVideo;

  @NonNull
  public final LinearLayout layoutVideoContent;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbarLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SegmentedGroup segmentControlMore;

  @NonNull
  public final Toolbar toolBarVideo;

  /**
   * Private, so every instance comes from bind with all views already checked. The three
   * RadioButton parameters share a type, so reordering them would compile but mis-wire the fields.
   */
  private ActivityMoreVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutVideo, @NonNull RadioButton btnHotAllMore,
      @NonNull RadioButton btnHotMonthMore, @NonNull RadioButton btnHotWeekMore,
      @NonNull FloatingActionButton fabPlay, @NonNull ImageView imvBackdrop,
      @NonNull CoordinatorLayout layoutMoreVideo, @NonNull LinearLayout layoutVideoContent,
      @NonNull CollapsingToolbarLayout mCollapsingToolbarLayout, @NonNull RecyclerView rv,
      @NonNull SegmentedGroup segmentControlMore, @NonNull Toolbar toolBarVideo) {
    this.rootView = rootView;
    this.appBarLayoutVideo = appBarLayoutVideo;
    this.btnHotAllMore = btnHotAllMore;
    this.btnHotMonthMore = btnHotMonthMore;
    this.btnHotWeekMore = btnHotWeekMore;
    this.fabPlay = fabPlay;
    this.imvBackdrop = imvBackdrop;
    this.layoutMoreVideo = layoutMoreVideo;
    this.layoutVideoContent = layoutVideoContent;
    this.mCollapsingToolbarLayout = mCollapsingToolbarLayout;
    this.rv = rv;
    this.segmentControlMore = segmentControlMore;
    this.toolBarVideo = toolBarVideo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMoreVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and the caller
    // must attach or display it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMoreVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that root is the layout's own CoordinatorLayout. A given parent only
    // supplies its layout params.
    View root = inflater.inflate(R.layout.activity_more_video, parent, false);
    // A true attachToParent with a null parent fails at addView with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects an already inflated tree whose root is a CoordinatorLayout. Any other root type fails
   * at the cast with ClassCastException, but only after the first six lookups succeed.
   */
  @NonNull
  public static ActivityMoreVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before every lookup so that a break leaves it naming the first missing view,
      // checked in field order.
      id = R.id.app_bar_layout_video;
      AppBarLayout appBarLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutVideo == null) {
        break missingId;
      }

      id = R.id.btn_hot_all_more;
      RadioButton btnHotAllMore = ViewBindings.findChildViewById(rootView, id);
      if (btnHotAllMore == null) {
        break missingId;
      }

      id = R.id.btn_hot_month_more;
      RadioButton btnHotMonthMore = ViewBindings.findChildViewById(rootView, id);
      if (btnHotMonthMore == null) {
        break missingId;
      }

      id = R.id.btn_hot_week_more;
      RadioButton btnHotWeekMore = ViewBindings.findChildViewById(rootView, id);
      if (btnHotWeekMore == null) {
        break missingId;
      }

      id = R.id.fab_play;
      FloatingActionButton fabPlay = ViewBindings.findChildViewById(rootView, id);
      if (fabPlay == null) {
        break missingId;
      }

      id = R.id.imv_backdrop;
      ImageView imvBackdrop = ViewBindings.findChildViewById(rootView, id);
      if (imvBackdrop == null) {
        break missingId;
      }

      // No id lookup or null check here: the root view serves as this field, and id keeps the
      // value from the previous lookup.
      CoordinatorLayout layoutMoreVideo = (CoordinatorLayout) rootView;

      id = R.id.layout_video_content;
      LinearLayout layoutVideoContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutVideoContent == null) {
        break missingId;
      }

      id = R.id.mCollapsingToolbarLayout;
      CollapsingToolbarLayout mCollapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mCollapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.segment_control_more;
      SegmentedGroup segmentControlMore = ViewBindings.findChildViewById(rootView, id);
      if (segmentControlMore == null) {
        break missingId;
      }

      id = R.id.tool_bar_video;
      Toolbar toolBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarVideo == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The first argument and layoutMoreVideo are
      // the same root object.
      return new ActivityMoreVideoBinding((CoordinatorLayout) rootView, appBarLayoutVideo,
          btnHotAllMore, btnHotMonthMore, btnHotWeekMore, fabPlay, imvBackdrop, layoutMoreVideo,
          layoutVideoContent, mCollapsingToolbarLayout, rv, segmentControlMore, toolBarVideo);
    }
    // getResourceName expands the numeric id to the form package:id/name. For example, a missing
    // rv yields the message prefix followed by a name ending in id/rv.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the NonNull contract of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
