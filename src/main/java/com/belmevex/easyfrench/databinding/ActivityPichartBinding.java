/*
 * Ties the views of the activity_pichart layout to typed fields. Either inflate method builds the
 * view tree and hands its root to bind. bind looks up each required child by id and either returns
 * a filled instance or throws, naming the first id it could not find. An instance holds only view
 * references, which are set once in the private constructor.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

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

public final class ActivityPichartBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the given view to CoordinatorLayout, so a
   * root of any other class fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayoutVideo;

  @NonNull
  public final FloatingActionButton fabPlay;

  @NonNull
  public final ImageView imvBackdrop;

  /**
   * Points to the same object as rootView, because bind takes it from the root itself instead of
   * looking it up by id.
   */
  @NonNull
  public final CoordinatorLayout layoutMoreVideo;

  @NonNull
  public final FrameLayout layoutVideoContent;

  @NonNull
  public final CollapsingToolbarLayout mCollapsingToolbarLayout;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final Toolbar toolBarVideo;

  private ActivityPichartBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayoutVideo, @NonNull FloatingActionButton fabPlay,
      @NonNull ImageView imvBackdrop, @NonNull CoordinatorLayout layoutMoreVideo,
      @NonNull FrameLayout layoutVideoContent,
      @NonNull CollapsingToolbarLayout mCollapsingToolbarLayout, @NonNull RecyclerView rv,
      @NonNull Toolbar toolBarVideo) {
    this.rootView = rootView;
    this.appBarLayoutVideo = appBarLayoutVideo;
    this.fabPlay = fabPlay;
    this.imvBackdrop = imvBackdrop;
    this.layoutMoreVideo = layoutMoreVideo;
    this.layoutVideoContent = layoutVideoContent;
    this.mCollapsingToolbarLayout = mCollapsingToolbarLayout;
    this.rv = rv;
    this.toolBarVideo = toolBarVideo;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPichartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPichartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is always inflated unattached, with parent only supplying layout params, and it is
    // attached by hand below. This way bind always receives the layout's own root and not the
    // parent.
    View root = inflater.inflate(R.layout.activity_pichart, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPichartBinding bind(@NonNull View rootView) {
    // id of the view being looked up, reported if it is missing
    int id;
    // Each lookup stores its id before searching, so a break out of this block leaves id naming
    // the missing view. For example, if imv_backdrop is absent, the first two lookups succeed, the
    // third breaks with id set to R.id.imv_backdrop, and no later lookup runs.
    missingId: {
      id = R.id.app_bar_layout_video;
      AppBarLayout appBarLayoutVideo = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayoutVideo == null) {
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

      // This step needs no lookup and cannot break, since the root itself is this
      // CoordinatorLayout.
      CoordinatorLayout layoutMoreVideo = (CoordinatorLayout) rootView;

      id = R.id.layout_video_content;
      FrameLayout layoutVideoContent = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tool_bar_video;
      Toolbar toolBarVideo = ViewBindings.findChildViewById(rootView, id);
      if (toolBarVideo == null) {
        break missingId;
      }

      return new ActivityPichartBinding((CoordinatorLayout) rootView, appBarLayoutVideo, fabPlay,
          imvBackdrop, layoutMoreVideo, layoutVideoContent, mCollapsingToolbarLayout, rv,
          toolBarVideo);
    }
    // Reached only through a break; getResourceName turns the stored numeric id into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
