/*
 * Gives typed access to the views of the activity_main layout. inflate builds the view tree and
 * passes its root to bind. bind looks up every required child by its id and calls the private
 * constructor only when all of them are found, so a returned binding never holds a null view. The
 * binding keeps nothing but these final references, and getRoot returns the top RelativeLayout for
 * the caller to display or attach. If any child is absent, bind throws a NullPointerException
 * naming the missing id instead of returning a partial binding.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

import devlight.io.library.ntb.NavigationTabBar;

import info.hoang8f.android.segmented.SegmentedGroup;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Top of the inflated tree. It is kept private and exposed through getRoot, and the same object
   * is also held in coordinator.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout adView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageButton btnAudioManager;

  @NonNull
  public final RadioButton btnCurrent;

  @NonNull
  public final RadioButton btnFavorite;

  @NonNull
  public final ImageButton btnHistory;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it and getRoot() refer to one
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout coordinator;

  @NonNull
  public final LinearLayout fabNote;

  @NonNull
  public final ImageView ivNotebook;

  @NonNull
  public final RelativeLayout layoutToolbarNews;

  @NonNull
  public final LinearLayout lnSearchView;

  @NonNull
  public final NavigationTabBar ntbHorizontal;

  @NonNull
  public final RelativeLayout relaLearningMode;

  @NonNull
  public final RelativeLayout relaNote;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SearchView searchViewHsk;

  @NonNull
  public final SegmentedGroup segmentControl;

  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final TextView toolBarTitle;

  @NonNull
  public final TextView tvLearningMode;

  @NonNull
  public final TextView tvNotebook;

  @NonNull
  public final TextView tvSearchingMode;

  @NonNull
  public final ViewPager vpHorizontalNtb;

  /**
   * Private, so instances come only from bind after every view has been checked for null.
   * Parameters follow the field order, rootView first and then alphabetical by field name. Several
   * share a type, such as btnCurrent and btnFavorite or searchView and searchViewHsk, so swapping
   * two of them would still compile but wire the wrong views to the fields.
   */
  private ActivityMainBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout adView,
      @NonNull AppBarLayout appBar, @NonNull ImageButton btnAudioManager,
      @NonNull RadioButton btnCurrent, @NonNull RadioButton btnFavorite,
      @NonNull ImageButton btnHistory, @NonNull RelativeLayout coordinator,
      @NonNull LinearLayout fabNote, @NonNull ImageView ivNotebook,
      @NonNull RelativeLayout layoutToolbarNews, @NonNull LinearLayout lnSearchView,
      @NonNull NavigationTabBar ntbHorizontal, @NonNull RelativeLayout relaLearningMode,
      @NonNull RelativeLayout relaNote, @NonNull SearchView searchView,
      @NonNull SearchView searchViewHsk, @NonNull SegmentedGroup segmentControl,
      @NonNull Toolbar toolBar, @NonNull TextView toolBarTitle, @NonNull TextView tvLearningMode,
      @NonNull TextView tvNotebook, @NonNull TextView tvSearchingMode,
      @NonNull ViewPager vpHorizontalNtb) {
    this.rootView = rootView;
    this.adView = adView;
    this.appBar = appBar;
    this.btnAudioManager = btnAudioManager;
    this.btnCurrent = btnCurrent;
    this.btnFavorite = btnFavorite;
    this.btnHistory = btnHistory;
    this.coordinator = coordinator;
    this.fabNote = fabNote;
    this.ivNotebook = ivNotebook;
    this.layoutToolbarNews = layoutToolbarNews;
    this.lnSearchView = lnSearchView;
    this.ntbHorizontal = ntbHorizontal;
    this.relaLearningMode = relaLearningMode;
    this.relaNote = relaNote;
    this.searchView = searchView;
    this.searchViewHsk = searchViewHsk;
    this.segmentControl = segmentControl;
    this.toolBar = toolBar;
    this.toolBarTitle = toolBarTitle;
    this.tvLearningMode = tvLearningMode;
    this.tvNotebook = tvNotebook;
    this.tvSearchingMode = tvSearchingMode;
    this.vpHorizontalNtb = vpHorizontalNtb;
  }

  /**
   * Returns the same RelativeLayout that bind received, typed narrower than View so callers need
   * no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params generated from a parent and the
   * caller must attach it, for example by passing getRoot() to setContentView.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false so the inflater returns the layout's own root
    // rather than parent. When a parent is given, it only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent must be non-null when attachToParent is true, or addView fails with a
    // NullPointerException. Adding the view after inflation keeps root as the value handed to
    // bind.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so inflate fails with the same exception when the layout lacks a
    // required id.
    return bind(root);
  }

  /**
   * Works on any already inflated tree whose root is a RelativeLayout. Any other root type makes
   * the cast below throw ClassCastException, but only after the first six lookups succeed.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each id is stored before its lookup so that, after a break, id still names the view that
      // was not found. Lookups run in field order and stop at the first miss.
      id = R.id.adView;
      LinearLayout adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_audio_manager;
      ImageButton btnAudioManager = ViewBindings.findChildViewById(rootView, id);
      if (btnAudioManager == null) {
        break missingId;
      }

      id = R.id.btn_current;
      RadioButton btnCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrent == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      RadioButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_history;
      ImageButton btnHistory = ViewBindings.findChildViewById(rootView, id);
      if (btnHistory == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup or null check is needed, and id keeps the
      // value from the previous lookup.
      RelativeLayout coordinator = (RelativeLayout) rootView;

      id = R.id.fab_note;
      LinearLayout fabNote = ViewBindings.findChildViewById(rootView, id);
      if (fabNote == null) {
        break missingId;
      }

      id = R.id.iv_notebook;
      ImageView ivNotebook = ViewBindings.findChildViewById(rootView, id);
      if (ivNotebook == null) {
        break missingId;
      }

      id = R.id.layout_toolbar_news;
      RelativeLayout layoutToolbarNews = ViewBindings.findChildViewById(rootView, id);
      if (layoutToolbarNews == null) {
        break missingId;
      }

      id = R.id.lnSearchView;
      LinearLayout lnSearchView = ViewBindings.findChildViewById(rootView, id);
      if (lnSearchView == null) {
        break missingId;
      }

      id = R.id.ntb_horizontal;
      NavigationTabBar ntbHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (ntbHorizontal == null) {
        break missingId;
      }

      id = R.id.rela_learning_mode;
      RelativeLayout relaLearningMode = ViewBindings.findChildViewById(rootView, id);
      if (relaLearningMode == null) {
        break missingId;
      }

      id = R.id.rela_note;
      RelativeLayout relaNote = ViewBindings.findChildViewById(rootView, id);
      if (relaNote == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.search_view_hsk;
      SearchView searchViewHsk = ViewBindings.findChildViewById(rootView, id);
      if (searchViewHsk == null) {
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

      id = R.id.tool_bar_title;
      TextView toolBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolBarTitle == null) {
        break missingId;
      }

      id = R.id.tv_learning_mode;
      TextView tvLearningMode = ViewBindings.findChildViewById(rootView, id);
      if (tvLearningMode == null) {
        break missingId;
      }

      id = R.id.tv_notebook;
      TextView tvNotebook = ViewBindings.findChildViewById(rootView, id);
      if (tvNotebook == null) {
        break missingId;
      }

      id = R.id.tv_searching_mode;
      TextView tvSearchingMode = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchingMode == null) {
        break missingId;
      }

      id = R.id.vp_horizontal_ntb;
      ViewPager vpHorizontalNtb = ViewBindings.findChildViewById(rootView, id);
      if (vpHorizontalNtb == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. The first argument and coordinator are
      // the same root object.
      return new ActivityMainBinding((RelativeLayout) rootView, adView, appBar, btnAudioManager,
          btnCurrent, btnFavorite, btnHistory, coordinator, fabNote, ivNotebook,
          layoutToolbarNews, lnSearchView, ntbHorizontal, relaLearningMode, relaNote, searchView,
          searchViewHsk, segmentControl, toolBar, toolBarTitle, tvLearningMode, tvNotebook,
          tvSearchingMode, vpHorizontalNtb);
    }
    // getResourceName turns the numeric id into a full resource name of the form package:id/entry.
    // For example, a missing fab_note gives a message ending in id/fab_note.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null keeps the NonNull contract of bind and of both inflate
    // overloads, so callers never null-check the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
