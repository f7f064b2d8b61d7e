/*
 * Fills the three view fields of a singer row holder from its inflated row by id, and clears them
 * on unbind, which may run only once.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class SingerAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private SingerAdapter.MyViewHolder target;

  @UiThread
  public SingerAdapter$MyViewHolder_ViewBinding(SingerAdapter.MyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another class; the quoted name is
    // used only in that error.
    target.list_singer = Utils.findRequiredViewAsType(source, R.id.layout_item_singer, "field 'list_singer'", LinearLayout.class);
    target.imv_singer = Utils.findRequiredViewAsType(source, R.id.imv_singer, "field 'imv_singer'", ImageView.class);
    target.tv_name_singer = Utils.findRequiredViewAsType(source, R.id.tv_name_singer, "field 'tv_name_singer'", TextView.class);
  }

  @Override
  public void unbind() {
    SingerAdapter.MyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored holder first makes any later unbind call throw.
    this.target = null;

    target.list_singer = null;
    target.imv_singer = null;
    target.tv_name_singer = null;
  }
}
