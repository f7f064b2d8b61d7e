/*
 * Connects a ranking row holder to its inflated layout. The constructor looks up five views by id
 * and stores them in the holder's fields, then resolves three colors and four drawables from the
 * row's context. unbind clears only the view references and can run once; the colors and drawables
 * stay on the holder.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class PichartMoreAdapter$ViewHolder_2_ViewBinding implements Unbinder {
  private PichartMoreAdapter.ViewHolder_2 target;

  /**
   * Each findRequiredView call fails with an exception naming the quoted field if the id is absent
   * from source, so the row layout must contain all five ids.
   */
  public PichartMoreAdapter$ViewHolder_2_ViewBinding(PichartMoreAdapter.ViewHolder_2 target,
      View source) {
    this.target = target;

    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position_chart_two, "field 'tv_position'", TextView.class);
    target.iv_video = Utils.findRequiredViewAsType(source, R.id.imv_video_chart_two, "field 'iv_video'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name_chart_two, "field 'tv_name'", TextView.class);
    target.tv_name_sub = Utils.findRequiredViewAsType(source, R.id.tv_name_sub_chart_two, "field 'tv_name_sub'", TextView.class);
    target.view = Utils.findRequiredView(source, R.id.view_position_chart, "field 'view'");
    Context context = source.getContext();
    target.item_2 = ContextCompat.getColor(context, R.color.colorEasy);
    target.item_3 = ContextCompat.getColor(context, R.color.colorDifficult);
    target.item_other = ContextCompat.getColor(context, R.color.colorTextGray);
    // The same resource is fetched three times so the holder gets three drawable objects, which it
    // can mutate and tint separately.
    target.bg_item_2 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_3 = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bg_item_other = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.img_loading=ContextCompat.getDrawable(context,R.drawable.img_loading);
  }

  /**
   * target is nulled first, so a second call throws instead of clearing twice.
   */
  @Override
  public void unbind() {
    PichartMoreAdapter.ViewHolder_2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_position = null;
    target.iv_video = null;
    target.tv_name = null;
    target.tv_name_sub = null;
    target.view = null;
  }
}
