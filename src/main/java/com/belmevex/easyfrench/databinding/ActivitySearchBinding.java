/*
 * Binds the views of the activity_search layout to typed fields, including two included
 * sub-layouts that are exposed as their own binding objects. inflate builds the tree and passes
 * its root to bind. bind looks up each id in order and wraps included layouts by calling their
 * binding's bind. It either returns a complete instance or throws at the first missing view.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;

public final class ActivitySearchBinding implements ViewBinding {
  /**
   * Exposed through getRoot; bind casts the root to ConstraintLayout, so another root class throws
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatButton btnDifficult;

  @NonNull
  public final AppCompatButton btnEasy;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView imgHistory;

  /**
   * A nested binding for an included layout, not a View; its own fields reach the views inside
   * that include.
   */
  @NonNull
  public final LayoutAdsBannerBinding layoutAds;

  @NonNull
  public final LinearLayout lnPlaceHolder;

  @NonNull
  public final LinearLayout lnTab;

  /**
   * Another nested binding; it is separate from lnPlaceHolder, which is a plain LinearLayout with
   * its own id.
   */
  @NonNull
  public final PlaceHolderBinding placeHolder;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ConstraintLayout toolBar;

  /**
   * Private, so only bind builds instances, once every view and nested binding has been obtained.
   */
  private ActivitySearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton btnDifficult, @NonNull AppCompatButton btnEasy,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView imgHistory,
      @NonNull LayoutAdsBannerBinding layoutAds, @NonNull LinearLayout lnPlaceHolder,
      @NonNull LinearLayout lnTab, @NonNull PlaceHolderBinding placeHolder,
      @NonNull RecyclerView rv, @NonNull SearchView searchView,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ConstraintLayout toolBar) {
    this.rootView = rootView;
    this.btnDifficult = btnDifficult;
    this.btnEasy = btnEasy;
    this.imgBack = imgBack;
    this.imgHistory = imgHistory;
    this.layoutAds = layoutAds;
    this.lnPlaceHolder = lnPlaceHolder;
    this.lnTab = lnTab;
    this.placeHolder = placeHolder;
    this.rv = rv;
    this.searchView = searchView;
    this.swipeRefresh = swipeRefresh;
    this.toolBar = toolBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so that bind receives this layout's root; attaching is done by
    // hand below.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true, otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // id of the view being looked up, reported if it is missing
    int id;
    // Each step assigns id before its lookup, so a break leaves id on the missing view. For
    // example, if swipe_refresh is absent, ten lookups succeed, the eleventh breaks with id set to
    // R.id.swipe_refresh, and tool_bar is never searched.
    missingId: {
      id = R.id.btn_difficult;
      AppCompatButton btnDifficult = ViewBindings.findChildViewById(rootView, id);
      if (btnDifficult == null) {
        break missingId;
      }

      id = R.id.btn_easy;
      AppCompatButton btnEasy = ViewBindings.findChildViewById(rootView, id);
      if (btnEasy == null) {
        break missingId;
      }

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.imgHistory;
      AppCompatImageView imgHistory = ViewBindings.findChildViewById(rootView, id);
      if (imgHistory == null) {
        break missingId;
      }

      id = R.id.layout_ads;
      // Fetched as a plain View because only its existence is checked here; its inner views are
      // resolved by the nested bind below.
      View layoutAds = ViewBindings.findChildViewById(rootView, id);
      if (layoutAds == null) {
        break missingId;
      }
      // LayoutAdsBannerBinding.bind does its own lookups on the included view, so a view missing
      // inside the include fails there, not through this method's missingId block.
      LayoutAdsBannerBinding binding_layoutAds = LayoutAdsBannerBinding.bind(layoutAds);

      id = R.id.lnPlaceHolder;
      LinearLayout lnPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (lnPlaceHolder == null) {
        break missingId;
      }

      id = R.id.lnTab;
      LinearLayout lnTab = ViewBindings.findChildViewById(rootView, id);
      if (lnTab == null) {
        break missingId;
      }

      id = R.id.place_holder;
      View placeHolder = ViewBindings.findChildViewById(rootView, id);
      if (placeHolder == null) {
        break missingId;
      }
      // Like layoutAds, this hands the included root to that layout's binding, which resolves its
      // own children.
      PlaceHolderBinding binding_placeHolder = PlaceHolderBinding.bind(placeHolder);

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      return new ActivitySearchBinding((ConstraintLayout) rootView, btnDifficult, btnEasy, imgBack,
          imgHistory, binding_layoutAds, lnPlaceHolder, lnTab, binding_placeHolder, rv, searchView,
          swipeRefresh, toolBar);
    }
    // Reached only through a break; the numeric id is turned into its resource name so the message
    // shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
