/*
 * Binds MoreVideoActivity's annotated fields. The constructor looks up each required view by id in
 * the source view and casts it to the field's type, then loads the bound colour, drawables and
 * strings from the source's context. unbind nulls the view fields and drops the target. The
 * activity constructor searches the window's decor view, so it must run after setContentView.
 */
package com.belmevex.easyfrench.activity.videos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import info.hoang8f.android.segmented.SegmentedGroup;

public class MoreVideoActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind throws.
   */
  private MoreVideoActivity target;

  public MoreVideoActivity_ViewBinding(MoreVideoActivity target) {
    // Uses the activity's decor view as the root for every id lookup below.
    this(target, target.getWindow().getDecorView());
  }

  public MoreVideoActivity_ViewBinding(MoreVideoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so the layout must contain all thirteen of these ids.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.layout_more_video, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbarLayout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar_video, "field 'toolbar'", Toolbar.class);
    target.imv_backdrop = Utils.findRequiredViewAsType(source, R.id.imv_backdrop, "field 'imv_backdrop'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.segmentedGroup = Utils.findRequiredViewAsType(source, R.id.segment_control_more, "field 'segmentedGroup'", SegmentedGroup.class);
    target.btn_hot_wwek = Utils.findRequiredViewAsType(source, R.id.btn_hot_week_more, "field 'btn_hot_wwek'", RadioButton.class);
    target.btn_hot_month = Utils.findRequiredViewAsType(source, R.id.btn_hot_month_more, "field 'btn_hot_month'", RadioButton.class);
    target.btn_hot_all = Utils.findRequiredViewAsType(source, R.id.btn_hot_all_more, "field 'btn_hot_all'", RadioButton.class);
    target.floatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab_play, "field 'floatingActionButton'", FloatingActionButton.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.imv_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'imv_place_holder'", ImageView.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'tv_place_holder'", TextView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    // Resource values are read once here, at bind time, through the source view's context.
    target.colorLight = ContextCompat.getColor(context, R.color.colorBackgroundLight);
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_no_noconnection_night = ContextCompat.getDrawable(context, R.drawable.bg_no_connection_night);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.bg_error_night = ContextCompat.getDrawable(context, R.drawable.bg_error_night);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    target.error = res.getString(R.string.text_error);
  }

  @Override
  public void unbind() {
    MoreVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated call hits the check above.
    this.target = null;

    // Only view fields are nulled; the colour, drawables and strings keep their values.
    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.imv_backdrop = null;
    target.recyclerView = null;
    target.segmentedGroup = null;
    target.btn_hot_wwek = null;
    target.btn_hot_month = null;
    target.btn_hot_all = null;
    target.floatingActionButton = null;
    target.place_holder = null;
    target.imv_place_holder = null;
    target.tv_place_holder = null;
  }
}
