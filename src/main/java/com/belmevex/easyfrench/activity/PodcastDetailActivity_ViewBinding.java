/*
 * Connects PodcastDetailActivity's view fields to views looked up by id, and clears them again
 * later. The constructor fills every field from a source view, which is the window's decor view by
 * default. A view that is missing or of the wrong type fails with a message naming the field.
 * unbind may be called only once, and afterwards every field holds null.
 */
package com.belmevex.easyfrench.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.google.android.material.appbar.AppBarLayout;

public class PodcastDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null value is how a second unbind call is detected.
   */
  private PodcastDetailActivity target;

  public PodcastDetailActivity_ViewBinding(PodcastDetailActivity target) {
    // Searching from the decor view covers the whole window, so ids anywhere in the activity's
    // content view resolve.
    this(target, target.getWindow().getDecorView());
  }

  public PodcastDetailActivity_ViewBinding(PodcastDetailActivity target, View source) {
    this.target = target;

    // Each lookup needs the view to exist and to be of the given class; the quoted text only
    // appears in the failure message.
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.layoutCollapse = Utils.findRequiredViewAsType(source, R.id.layout_collapse, "field 'layoutCollapse'", RelativeLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolBarTitle = Utils.findRequiredViewAsType(source, R.id.tool_bar_title, "field 'toolBarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTextView'", TextView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'iconImageView'", AppCompatImageView.class);
    target.containerAdView = Utils.findRequiredViewAsType(source, R.id.adView, "field 'containerAdView'", LinearLayout.class);
    target.placeholder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'placeholder'", RelativeLayout.class);
    target.placeHolderImageView = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'placeHolderImageView'", ImageView.class);
    target.placeHolderTextView = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    PodcastDetailActivity target = this.target;
    // A second unbind call throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so this binding is marked as cleared
    // from this point on.
    this.target = null;

    target.coordinatorLayout = null;
    target.layoutCollapse = null;
    target.appBarLayout = null;
    target.toolBarTitle = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.iconImageView = null;
    target.containerAdView = null;
    target.placeholder = null;
    target.placeHolderImageView = null;
    target.placeHolderTextView = null;
  }
}
