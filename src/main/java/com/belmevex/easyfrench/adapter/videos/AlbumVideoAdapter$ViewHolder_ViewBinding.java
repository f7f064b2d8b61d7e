/*
 * Wires the four views of an album row into an AlbumVideoAdapter.ViewHolder and clears them again
 * on unbind. The constructor looks up each view by id in the given source view and casts it to the
 * field's type. Note that tv_album comes from the tv_name_album id and tv_count from
 * tv_count_video. Unbind releases the references and may run only once per binding.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class AlbumVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AlbumVideoAdapter.ViewHolder target;

  @UiThread
  public AlbumVideoAdapter$ViewHolder_ViewBinding(AlbumVideoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.layout_item_album = Utils.findRequiredViewAsType(source, R.id.layout_item_album, "field 'layout_item_album'", CardView.class);
    target.iv_album = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'iv_album'", ImageView.class);
    target.tv_album = Utils.findRequiredViewAsType(source, R.id.tv_name_album, "field 'tv_album'", TextView.class);
    target.tv_count = Utils.findRequiredViewAsType(source, R.id.tv_count_video, "field 'tv_count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlbumVideoAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding must be unbound
    // exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_item_album = null;
    target.iv_album = null;
    target.tv_album = null;
    target.tv_count = null;
  }
}
