/*
 * Fills the view, color and drawable fields of a search-result row holder from its inflated row,
 * and clears the view fields again on unbind. The constructor looks up each view by id, then reads
 * the three level colors and tag backgrounds through the row's context. unbind may run only once;
 * after it, the binding no longer holds the holder.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class SearchVideoAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; unbind sets it to null, which is how a second unbind is detected.
   */
  private SearchVideoAdapter.ItemViewHolder target;

  @UiThread
  public SearchVideoAdapter$ItemViewHolder_ViewBinding(SearchVideoAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or the view is not of the given class;
    // the quoted field name only goes into that error message.
    target.layout_item = Utils.findRequiredViewAsType(source, R.id.layout_item_relate, "field 'layout_item'", LinearLayout.class);
    target.imageVideo = Utils.findRequiredViewAsType(source, R.id.image_video, "field 'imageVideo'", ImageView.class);
    target.timeTV = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'timeTV'", TextView.class);
    target.nameTV = Utils.findRequiredViewAsType(source, R.id.tv_name_song, "field 'nameTV'", TextView.class);
    target.tagTV = Utils.findRequiredViewAsType(source, R.id.tag_tv, "field 'tagTV'", TextView.class);
    target.num_seen_tv = Utils.findRequiredViewAsType(source, R.id.num_seen_tv, "field 'num_seen_tv'", TextView.class);

    Context context = source.getContext();
    target.colorEasy = ContextCompat.getColor(context, R.color.colorEasy);
    target.colorMedium = ContextCompat.getColor(context, R.color.colorMedium);
    target.colorDifficult = ContextCompat.getColor(context, R.color.colorDifficult);
    // All three backgrounds come from the same resource; ItemViewHolder mutates each one before
    // tinting it.
    target.bgTagEasy = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagDifficult = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
    target.bgTagMedium = ContextCompat.getDrawable(context, R.drawable.background_tag_tv);
  }

  @Override
  public void unbind() {
    SearchVideoAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the colors and drawables stay on the holder.
    target.layout_item = null;
    target.imageVideo = null;
    target.timeTV = null;
    target.nameTV = null;
    target.tagTV = null;
    target.num_seen_tv = null;
  }
}
