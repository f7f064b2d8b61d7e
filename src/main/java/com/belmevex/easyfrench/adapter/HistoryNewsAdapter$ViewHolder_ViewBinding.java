/*
 * Connects a HistoryNewsAdapter.ViewHolder to its row layout. The constructor looks up each
 * required child view by id into the holder's fields and resolves four colors from the row's
 * context into its int fields. ButterKnife.bind in the holder's constructor reaches this class, so
 * the fields are filled before setupTheme reads them, and unbind later releases the views.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class HistoryNewsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HistoryNewsAdapter.ViewHolder target;

  public HistoryNewsAdapter$ViewHolder_ViewBinding(HistoryNewsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted field name appears in
    // that error.
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", CircleImageView.class);
    target.titleFuriganaView = Utils.findRequiredViewAsType(source, R.id.title_fv, "field 'titleFuriganaView'", TextView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTextView'", TextView.class);
    target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
    Context context = source.getContext();
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorBackgroundSelected = ContextCompat.getColor(context, R.color.colorBackgroundAudioSelected);
  }

  @Override
  public void unbind() {
    HistoryNewsAdapter.ViewHolder target = this.target;
    // The first call nulls target, so a second unbind fails here; the color ints are not reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.titleFuriganaView = null;
    target.dateTextView = null;
    target.border = null;
  }
}
