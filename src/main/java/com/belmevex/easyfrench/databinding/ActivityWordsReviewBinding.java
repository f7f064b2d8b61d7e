/*
 * Gives typed access to the views of the activity_words_review layout. Each inflate overload
 * builds the tree and passes it to bind, which checks fifteen children by id and, only when all
 * are present, calls the private constructor. The root must be a RelativeLayout; it is returned by
 * getRoot() and also stored as layoutReview. A missing child stops binding with a
 * NullPointerException that names its id.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityWordsReviewBinding implements ViewBinding {
  /**
   * Same object as layoutReview; bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final RadioButton btnCurrent;

  @NonNull
  public final ImageButton btnEdit;

  @NonNull
  public final RadioButton btnFavorite;

  @NonNull
  public final ImageButton fab;

  @NonNull
  public final ImageView fabSetting;

  @NonNull
  public final LinearLayout frameBottom;

  @NonNull
  public final FrameLayout layoutContent;

  /**
   * Filled from the root itself rather than a lookup, so it equals getRoot().
   */
  @NonNull
  public final RelativeLayout layoutReview;

  @NonNull
  public final RelativeLayout layoutToolbarNews;

  @NonNull
  public final NavigationTabBar ntbHorizontal;

  @NonNull
  public final ProgressBar progressBarExport;

  @NonNull
  public final SegmentedGroup segmentControl;

  @NonNull
  public final Toolbar toolBar;

  /**
   * Typed as plain View, so any view class under this id is accepted.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final ViewPager vpHorizontalNtb;

  /**
   * Only bind calls this, after every argument has been checked non-null.
   */
  private ActivityWordsReviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adView, @NonNull RadioButton btnCurrent, @NonNull ImageButton btnEdit,
      @NonNull RadioButton btnFavorite, @NonNull ImageButton fab, @NonNull ImageView fabSetting,
      @NonNull LinearLayout frameBottom, @NonNull FrameLayout layoutContent,
      @NonNull RelativeLayout layoutReview, @NonNull RelativeLayout layoutToolbarNews,
      @NonNull NavigationTabBar ntbHorizontal, @NonNull ProgressBar progressBarExport,
      @NonNull SegmentedGroup segmentControl, @NonNull Toolbar toolBar, @NonNull View viewDivider,
      @NonNull ViewPager vpHorizontalNtb) {
    this.rootView = rootView;
    this.adView = adView;
    this.btnCurrent = btnCurrent;
    this.btnEdit = btnEdit;
    this.btnFavorite = btnFavorite;
    this.fab = fab;
    this.fabSetting = fabSetting;
    this.frameBottom = frameBottom;
    this.layoutContent = layoutContent;
    this.layoutReview = layoutReview;
    this.layoutToolbarNews = layoutToolbarNews;
    this.ntbHorizontal = ntbHorizontal;
    this.progressBarExport = progressBarExport;
    this.segmentControl = segmentControl;
    this.toolBar = toolBar;
    this.viewDivider = viewDivider;
    this.vpHorizontalNtb = vpHorizontalNtb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and no attachment, so the root's layout_ attributes are not resolved
   * against a parent.
   */
  @NonNull
  public static ActivityWordsReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWordsReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout's own top view, which bind
    // needs; parent is still passed so the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.activity_words_review, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Fails on the first missing child in alphabetical field order; for example, if both fab and
   * tool_bar were absent, only fab would be reported.
   */
  @NonNull
  public static ActivityWordsReviewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Breaking out of this block skips the constructor and lands on the error path with id set to
    // the failed lookup.
    missingId: {
      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.btn_current;
      RadioButton btnCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrent == null) {
        break missingId;
      }

      id = R.id.btn_edit;
      ImageButton btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      RadioButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.fab;
      ImageButton fab = ViewBindings.findChildViewById(rootView, id);
      if (fab == null) {
        break missingId;
      }

      id = R.id.fab_setting;
      ImageView fabSetting = ViewBindings.findChildViewById(rootView, id);
      if (fabSetting == null) {
        break missingId;
      }

      id = R.id.frameBottom;
      LinearLayout frameBottom = ViewBindings.findChildViewById(rootView, id);
      if (frameBottom == null) {
        break missingId;
      }

      id = R.id.layout_content;
      FrameLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so id is not updated; a root of another class
      // throws ClassCastException at this point.
      RelativeLayout layoutReview = (RelativeLayout) rootView;

      id = R.id.layout_toolbar_news;
      RelativeLayout layoutToolbarNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarNews == null) {
        break missingId;
      }

      id = R.id.ntb_horizontal;
      NavigationTabBar ntbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ntbHorizontal == null) {
        break missingId;
      }

      id = R.id.progress_bar_export;
      ProgressBar progressBarExport = ViewBindings.findChildViewById(rootView, id);
      if (progressBarExport == null) {
        break missingId;
      }

      id = R.id.segment_control;
      SegmentedGroup segmentControl = ViewBindings.findChildViewById(rootView, id);
      if (segmentControl == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      // Any View subclass matches, so this lookup can fail only when the id is absent.
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.vp_horizontal_ntb;
      ViewPager vpHorizontalNtb = ViewBindings.findChildViewById(rootView, id);
      if (vpHorizontalNtb == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeeded.
      return new ActivityWordsReviewBinding((RelativeLayout) rootView, adView, btnCurrent, btnEdit,
          btnFavorite, fab, fabSetting, frameBottom, layoutContent, layoutReview,
          layoutToolbarNews, ntbHorizontal, progressBarExport, segmentControl, toolBar, viewDivider,
          vpHorizontalNtb);
    }
    // Resolves the numeric id to its resource name so the message shows a readable id such as one
    // ending in ":id/btn_edit".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
