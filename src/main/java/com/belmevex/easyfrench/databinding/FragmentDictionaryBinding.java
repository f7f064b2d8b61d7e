/*
 * Binds a layout whose FrameLayout root wraps a coordinator content area with an app bar, a
 * toolbar, a search area, a tab strip, a pager and a suggestion list. bind resolves ten child ids
 * in turn and reuses the root itself for the coordinator field. A binding is built only once all
 * ten children exist, and the first missing one ends bind with a NullPointerException carrying its
 * resource name. Both inflate variants inflate the layout and then call bind on the new root.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public final class FragmentDictionaryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  /**
   * Looked up by id among the root's descendants, unlike coordinator.
   */
  @NonNull
  public final CoordinatorLayout content;

  /**
   * This is the root FrameLayout itself, set from the cast root in bind, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final FrameLayout coordinator;

  @NonNull
  public final AppCompatImageView imgBack;

  @NonNull
  public final AppCompatImageView ivEdit;

  @NonNull
  public final RelativeLayout layoutSearch;

  @NonNull
  public final RecyclerView rvSuggest;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Declared as the androidx.appcompat Toolbar, so the layout must use that class; a platform
   * Toolbar under tool_bar would fail the assignment with ClassCastException.
   */
  @NonNull
  public final Toolbar toolBar;

  @NonNull
  public final AppCompatTextView tvNoteLabel;

  @NonNull
  public final ViewPager vpContent;

  /**
   * Private and reached only from bind. It receives the root twice: once as rootView and once as
   * coordinator.
   */
  private FragmentDictionaryBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull CoordinatorLayout content, @NonNull FrameLayout coordinator,
      @NonNull AppCompatImageView imgBack, @NonNull AppCompatImageView ivEdit,
      @NonNull RelativeLayout layoutSearch, @NonNull RecyclerView rvSuggest,
      @NonNull TabLayout tabLayout, @NonNull Toolbar toolBar, @NonNull AppCompatTextView tvNoteLabel,
      @NonNull ViewPager vpContent) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.content = content;
    this.coordinator = coordinator;
    this.imgBack = imgBack;
    this.ivEdit = ivEdit;
    this.layoutSearch = layoutSearch;
    this.rvSuggest = rvSuggest;
    this.tabLayout = tabLayout;
    this.toolBar = toolBar;
    this.tvNoteLabel = tvNoteLabel;
    this.vpContent = vpContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDictionaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_dictionary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDictionaryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.content;
      CoordinatorLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // Taking the root needs no lookup, so id is not changed here. A root that is not a
      // FrameLayout throws ClassCastException, not the missing-view error.
      FrameLayout coordinator = (FrameLayout) rootView;

      id = R.id.imgBack;
      AppCompatImageView imgBack = ViewBindings.findChildViewById(rootView, id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.layout_search;
      RelativeLayout layoutSearch = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearch == null) {
        break missingId;
      }

      id = R.id.rvSuggest;
      RecyclerView rvSuggest = ViewBindings.findChildViewById(rootView, id);
      if (rvSuggest == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_note_label;
      AppCompatTextView tvNoteLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvNoteLabel == null) {
        break missingId;
      }

      id = R.id.vp_content;
      ViewPager vpContent = ViewBindings.findChildViewById(rootView, id);
      if (vpContent == null) {
        break missingId;
      }

      // All ten looked-up children passed their null checks; the root is cast a second time for
      // rootView.
      return new FragmentDictionaryBinding((FrameLayout) rootView, appBar, content, coordinator,
          imgBack, ivEdit, layoutSearch, rvSuggest, tabLayout, toolBar, tvNoteLabel, vpContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
