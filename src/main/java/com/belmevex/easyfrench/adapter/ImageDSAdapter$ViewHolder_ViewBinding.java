/*
 * Binds the single ImageView of an ImageDSAdapter.ViewHolder by id, throwing if image_view is
 * missing or of another type; unbind drops that reference and fails if called twice.
 */
package com.belmevex.easyfrench.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class ImageDSAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ImageDSAdapter.ViewHolder target;

  public ImageDSAdapter$ViewHolder_ViewBinding(ImageDSAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    ImageDSAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
  }
}
