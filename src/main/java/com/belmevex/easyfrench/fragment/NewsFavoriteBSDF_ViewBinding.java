/*
 * Wires a NewsFavoriteBSDF instance to an inflated layout: the constructor looks up seven views by
 * id and stores them in the target's fields, then reads four colors and five strings from the
 * source view's context. Each lookup goes through Utils.findRequiredViewAsType, so a layout that
 * lacks an id or has a view of another class fails here rather than later with a null field.
 * unbind undoes only the view fields and may be called once per binding.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class NewsFavoriteBSDF_ViewBinding implements Unbinder {
  private NewsFavoriteBSDF target;

  /**
   * Must run on the main thread, after the layout is inflated and before the target touches any of
   * these fields.
   */
  @UiThread
  public NewsFavoriteBSDF_ViewBinding(NewsFavoriteBSDF target, View source) {
    this.target = target;

    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.right_toolbar_btn, "field 'closeBtn'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.filterLayout = Utils.findRequiredViewAsType(source, R.id.filter_layout, "field 'filterLayout'", RelativeLayout.class);
    target.placeHolder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeHolder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);

    // Colors and strings come from the view's own context, so they follow that context's current
    // configuration, such as night mode.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.colorPrimary = ContextCompat.getColor(context,  R.color.colorPrimary);
    target.colorPrimaryNight = ContextCompat.getColor(context,  R.color.colorPrimaryNight);
    target.colorDefault = ContextCompat.getColor(context,  R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context,  R.color.colorTextDefaultNight);

    // Strings are read once here; a later locale change is not picked up by this binding.
    target.loading = res.getString(R.string.loading);
    target.loadingNewsError = res.getString(R.string.loading_favorite_news_error);
    target.emptyFavoriteNews = res.getString(R.string.empty_favorite_news);
    target.tipTitle = res.getString(R.string.alert_tip_favorite_title);
    target.tipDesc = res.getString(R.string.alert_tip_favorite_desc);
  }

  /**
   * Colors and strings are left in place because they are plain values with no link to the view
   * tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    NewsFavoriteBSDF target = this.target;
    // A second call throws instead of silently clearing an already detached target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so even if a later step fails, this binding will not touch the
    // target again.
    this.target = null;

    target.closeBtn = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.filterLayout = null;
    target.placeHolder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
  }
}
