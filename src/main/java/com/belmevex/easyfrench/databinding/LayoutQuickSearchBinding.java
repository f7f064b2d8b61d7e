/*
 * Binds layout_quick_search, a RelativeLayout holding a word and meaning display, a note, a scroll
 * view, menu groups, several action buttons, a progress bar and a RecyclerView. Both inflate
 * overloads build the tree from that resource and always end in bind. bind performs eighteen id
 * lookups in a fixed order and reuses the root as quickSearch. It returns a binding only when
 * every lookup succeeds. Otherwise it throws a NullPointerException naming the first id that
 * returned null, so no field is ever left null.
 */
package com.belmevex.easyfrench.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.view.maxheightscrollview.MaxHeightNestedScrollView;

public final class LayoutQuickSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton btnCopy;

  @NonNull
  public final AppCompatButton btnCurrent;

  @NonNull
  public final ImageButton btnFavorite;

  @NonNull
  public final AppCompatButton btnJaja;

  @NonNull
  public final ImageButton btnSpeak;

  @NonNull
  public final AppCompatButton closeBtn;

  /**
   * Found by id among the root's descendants, so it is a different view from rootView and
   * quickSearch.
   */
  @NonNull
  public final RelativeLayout layoutContent;

  /**
   * Typed as MaxHeightNestedScrollView; the layout must declare that class under mean_sv, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MaxHeightNestedScrollView meanSv;

  @NonNull
  public final TextView meanTv;

  @NonNull
  public final LinearLayout menuAction;

  @NonNull
  public final RelativeLayout menuDict;

  @NonNull
  public final TextView noteTv;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Same object as rootView, filled by a cast in bind because the child search never returns the
   * root.
   */
  @NonNull
  public final RelativeLayout quickSearch;

  @NonNull
  public final AppCompatButton searchBtn;

  @NonNull
  public final RecyclerView tagColorView;

  @NonNull
  public final TextView tvDunno;

  /**
   * Declared as a plain View, so any view class under view_divider_current is accepted without a
   * cast failure.
   */
  @NonNull
  public final View viewDividerCurrent;

  @NonNull
  public final TextView wordTv;

  private LayoutQuickSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton btnCopy, @NonNull AppCompatButton btnCurrent,
      @NonNull ImageButton btnFavorite, @NonNull AppCompatButton btnJaja,
      @NonNull ImageButton btnSpeak, @NonNull AppCompatButton closeBtn,
      @NonNull RelativeLayout layoutContent, @NonNull MaxHeightNestedScrollView meanSv,
      @NonNull TextView meanTv, @NonNull LinearLayout menuAction, @NonNull RelativeLayout menuDict,
      @NonNull TextView noteTv, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout quickSearch, @NonNull AppCompatButton searchBtn,
      @NonNull RecyclerView tagColorView, @NonNull TextView tvDunno,
      @NonNull View viewDividerCurrent, @NonNull TextView wordTv) {
    this.rootView = rootView;
    this.btnCopy = btnCopy;
    this.btnCurrent = btnCurrent;
    this.btnFavorite = btnFavorite;
    this.btnJaja = btnJaja;
    this.btnSpeak = btnSpeak;
    this.closeBtn = closeBtn;
    this.layoutContent = layoutContent;
    this.meanSv = meanSv;
    this.meanTv = meanTv;
    this.menuAction = menuAction;
    this.menuDict = menuDict;
    this.noteTv = noteTv;
    this.progressBar = progressBar;
    this.quickSearch = quickSearch;
    this.searchBtn = searchBtn;
    this.tagColorView = tagColorView;
    this.tvDunno = tvDunno;
    this.viewDividerCurrent = viewDividerCurrent;
    this.wordTv = wordTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded; the inflater only uses the parent for layout parameters.
    // Attaching is done below when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_quick_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each of the eighteen lookups stores its id before searching, so a break leaves id on the
    // first one missing. Earlier ids in the order hide later ones. If both btn_speak and word_tv
    // are absent, only btn_speak is reported.
    missingId: {
      id = R.id.btn_copy;
      AppCompatButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.btn_current;
      AppCompatButton btnCurrent = ViewBindings.findChildViewById(rootView, id);
      if (btnCurrent == null) {
        break missingId;
      }

      id = R.id.btn_favorite;
      ImageButton btnFavorite = ViewBindings.findChildViewById(rootView, id);
      if (btnFavorite == null) {
        break missingId;
      }

      id = R.id.btn_jaja;
      AppCompatButton btnJaja = ViewBindings.findChildViewById(rootView, id);
      if (btnJaja == null) {
        break missingId;
      }

      id = R.id.btn_speak;
      ImageButton btnSpeak = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeak == null) {
        break missingId;
      }

      id = R.id.close_btn;
      AppCompatButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.layout_content;
      RelativeLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.mean_sv;
      MaxHeightNestedScrollView meanSv = ViewBindings.findChildViewById(rootView, id);
      if (meanSv == null) {
        break missingId;
      }

      id = R.id.mean_tv;
      TextView meanTv = ViewBindings.findChildViewById(rootView, id);
      if (meanTv == null) {
        break missingId;
      }

      id = R.id.menu_action;
      LinearLayout menuAction = ViewBindings.findChildViewById(rootView, id);
      if (menuAction == null) {
        break missingId;
      }

      id = R.id.menu_dict;
      RelativeLayout menuDict = ViewBindings.findChildViewById(rootView, id);
      if (menuDict == null) {
        break missingId;
      }

      id = R.id.note_tv;
      TextView noteTv = ViewBindings.findChildViewById(rootView, id);
      if (noteTv == null) {
        break missingId;
      }

      // The progress_bar id is also used by another layout. The search is confined to this root's
      // descendants, so only this layout's view can match.
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast is placed mid-sequence but assigns no id. A root that is not a RelativeLayout
      // throws ClassCastException here, even after earlier lookups have succeeded.
      RelativeLayout quickSearch = (RelativeLayout) rootView;

      id = R.id.search_btn;
      AppCompatButton searchBtn = ViewBindings.findChildViewById(rootView, id);
      if (searchBtn == null) {
        break missingId;
      }

      id = R.id.tagColorView;
      RecyclerView tagColorView = ViewBindings.findChildViewById(rootView, id);
      if (tagColorView == null) {
        break missingId;
      }

      id = R.id.tv_dunno;
      TextView tvDunno = ViewBindings.findChildViewById(rootView, id);
      if (tvDunno == null) {
        break missingId;
      }

      id = R.id.view_divider_current;
      // The result needs no narrowing because the field type is View, so this check fails only
      // when the id is absent.
      View viewDividerCurrent = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerCurrent == null) {
        break missingId;
      }

      id = R.id.word_tv;
      TextView wordTv = ViewBindings.findChildViewById(rootView, id);
      if (wordTv == null) {
        break missingId;
      }

      // Reached only after all eighteen lookups return non-null; the root is passed twice, once as
      // rootView and once as quickSearch.
      return new LayoutQuickSearchBinding((RelativeLayout) rootView, btnCopy, btnCurrent,
          btnFavorite, btnJaja, btnSpeak, closeBtn, layoutContent, meanSv, meanTv, menuAction,
          menuDict, noteTv, progressBar, quickSearch, searchBtn, tagColorView, tvDunno,
          viewDividerCurrent, wordTv);
    }
    // With every view present except word_tv, id holds R.id.word_tv. getResourceName then gives
    // "package:id/word_tv", which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
