/*
 * Fills a MoreVideoAdapter.RelateVideo holder with the six views of a video row, found by id in
 * the source view. It also loads colors and drawables from the source view's context. Unbind
 * clears only the view fields and may be called once per binding.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class MoreVideoAdapter$RelateVideo_ViewBinding implements Unbinder {
  private MoreVideoAdapter.RelateVideo target;

  @UiThread
  public MoreVideoAdapter$RelateVideo_ViewBinding(MoreVideoAdapter.RelateVideo target,
      View source) {
    this.target = target;

    // The row's click target is a LinearLayout bound from the layout_item_relate id.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item_relate, "field 'layout_item'", LinearLayout.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'nameTV'", TextView.class);
    target.tagTV = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTV'", TextView.class);
    target.num_seen_tv = Utils.findRequiredViewAsType(source, R.id.num_seen_tv, "field 'num_seen_tv'", TextView.class);
    // Colors and drawables are set here, inside the bind call in RelateVideo's constructor. That
    // constructor then tints the tag backgrounds with these colors, so all of them must be
    // assigned before the bind call returns.
    Context context = source.getContext();
    target.colorEasy = ContextCompat.getColor(context, R.color.colorEasy);
    target.colorMedium = ContextCompat.getColor(context, R.color.colorMedium);
    target.colorDifficult = ContextCompat.getColor(context, R.color.colorDifficult);
    // All three tag backgrounds load the same resource through separate getDrawable calls.
    // RelateVideo mutates each one before tinting, so each tag keeps its own color.
    target.bgTagEasy = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagDifficult = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagMedium = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.ic_more = ContextCompat.getDrawable(context, R.drawable.ic_more_vertical);
    target.ic_more_night = ContextCompat.getDrawable(context, R.drawable.ic_more_vertical_night);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoAdapter.RelateVideo target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item = null;
    target.imageVideo = null;
    target.timeTV = null;
    target.nameTV = null;
    target.tagTV = null;
    target.num_seen_tv = null;
  }
}
