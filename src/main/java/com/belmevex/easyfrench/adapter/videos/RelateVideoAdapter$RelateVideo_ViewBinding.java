/*
 * Connects a related-video row holder to its layout. The constructor finds six views by id, and
 * each lookup fails with an exception naming the field if the id is missing. It then resolves
 * three level colors and five drawables from the row's context. unbind clears only the view
 * references and can run once.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class RelateVideoAdapter$RelateVideo_ViewBinding implements Unbinder {
  private RelateVideoAdapter.RelateVideo target;

  public RelateVideoAdapter$RelateVideo_ViewBinding(RelateVideoAdapter.RelateVideo target,
      View source) {
    this.target = target;

    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item_relate, "field 'layout_item'", ConstraintLayout.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'nameTV'", TextView.class);
    target.tagTV = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTV'", TextView.class);
    target.num_seen_tv = Utils.findRequiredViewAsType(source, R.id.num_seen_tv, "field 'num_seen_tv'", TextView.class);
    Context context = source.getContext();
    target.colorEasy = ContextCompat.getColor(context, R.color.colorEasy);
    target.colorMedium = ContextCompat.getColor(context, R.color.colorMedium);
    target.colorDifficult = ContextCompat.getColor(context, R.color.colorDifficult);
    // Three separate fetches of one resource give the holder three drawable objects, which its
    // constructor mutates and tints with the easy, medium and difficult colors.
    target.bgTagEasy = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagDifficult = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagMedium = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.ic_more=ContextCompat.getDrawable(context,R.drawable.ic_more_vertical);
    target.ic_more_night=ContextCompat.getDrawable(context,R.drawable.ic_more_vertical_night);
  }

  /**
   * Colors and drawables are left on the holder; only the views are dropped, and target is nulled
   * first so a repeat call throws.
   */
  @Override
  public void unbind() {
    RelateVideoAdapter.RelateVideo target = this.target;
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
