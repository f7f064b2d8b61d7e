/*
 * Fills a SearchVideoActivity's view fields by id from the given root view, then its colour and
 * string fields from that view's resources, all within the constructor. unbind reverses only the
 * view part, and it drops the binding's own target, so each binding can be unbound just once.
 */
package com.belmevex.easyfrench.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

/**
 * Copies the activity's views, colours and strings into its fields. unbind clears the view fields
 * again.
 */
public class SearchVideoActivity_ViewBinding implements Unbinder {
  private SearchVideoActivity target;

  public SearchVideoActivity_ViewBinding(SearchVideoActivity target) {
    // Binds against the window's decor view, so the activity's layout must already be set when
    // this runs, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  public SearchVideoActivity_ViewBinding(SearchVideoActivity target, View source) {
    this.target = target;

    // Each lookup is required: an id absent from the layout, or a view of another class, throws,
    // with the quoted field name in the message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    target.rl_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'rl_place_holder'", RelativeLayout.class);
    target.iv_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'iv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'tv_place_holder'", TextView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colours and strings are resolved once, from the source view's context, at bind time.
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    // Both day and night variants are stored, and any choice between them is left to code outside
    // this binding.
    target.colorPrimaryNight = ContextCompat.getColor(context, R.color.colorPrimaryNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.no_network = res.getString(R.string.no_connection);
    target.search_empty = res.getString(R.string.loading_search_emmty);
    target.search_ex = res.getString(R.string.search_video_ex);
  }

  @Override
  public void unbind() {
    SearchVideoActivity target = this.target;
    // A second call finds target already null and throws, rather than clearing fields of an
    // activity this binding no longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are nulled. The colours and strings stay set.
    target.rv = null;
    target.rl_place_holder = null;
    target.iv_place_holder = null;
    target.tv_place_holder = null;
    target.swipeRefreshLayout = null;
    target.toolbar = null;
  }
}
