/*
 * Binds PichartActivity's annotated fields. The constructor looks up each view by id under a
 * source view and casts it to the field's type, then loads a colour, drawables and strings from
 * the source's context. unbind clears only the view references and can run only once. The
 * one-argument constructor searches the window's decor view, so the layout must already be set.
 */
package com.belmevex.easyfrench.activity.videos;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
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

public class PichartActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind, which sets it to null to mark the bindings
   * as cleared.
   */
  private PichartActivity target;

  public PichartActivity_ViewBinding(PichartActivity target) {
    // The decor view is the window's root, so lookups cover the whole content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public PichartActivity_ViewBinding(PichartActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name is used in that error message.
    target.coordinatorLayout =
        Utils.findRequiredViewAsType(source, R.id.layout_more_video, "field 'coordinatorLayout'",
            CoordinatorLayout.class);
    target.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.mCollapsingToolbarLayout,
        "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.toolbar =
        Utils.findRequiredViewAsType(source, R.id.tool_bar_video, "field 'toolbar'", Toolbar.class);
    target.imv_backdrop =
        Utils.findRequiredViewAsType(source, R.id.imv_backdrop, "field 'imv_backdrop'",
            ImageView.class);
    target.recyclerView =
        Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.floatingActionButton =
        Utils.findRequiredViewAsType(source, R.id.fab_play, "field 'floatingActionButton'",
            FloatingActionButton.class);
    target.place_holder =
        Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'",
            RelativeLayout.class);
    target.imv_place_holder =
        Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'imv_place_holder'",
            ImageView.class);
    target.tv_place_holder =
        Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'tv_place_holder'",
            TextView.class);

    // Resources come from the source view's context, which for the one-argument constructor is the
    // activity's window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // ContextCompat resolves the colour and drawables the same way on old and new API levels.
    target.colorLight =
        ContextCompat.getColor(context, R.color.colorBackgroundLight);
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_no_connection_night = ContextCompat.getDrawable(context, R.drawable.bg_no_connection_night);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.bg_error_night = ContextCompat.getDrawable(context, R.drawable.bg_error_night);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    target.error = res.getString(R.string.text_error);
  }

  @Override public void unbind() {
    PichartActivity target = this.target;
    // A second call finds target null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only view fields are nulled; the colour, drawables and strings stay on the activity.
    target.coordinatorLayout = null;
    target.collapsingToolbarLayout = null;
    target.toolbar = null;
    target.imv_backdrop = null;
    target.recyclerView = null;
    target.floatingActionButton = null;
    target.place_holder = null;
    target.imv_place_holder = null;
    target.tv_place_holder = null;
  }
}
