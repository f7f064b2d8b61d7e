/*
 * Wires a JLPTAdapter.ViewHolder to its item_list row. Five required views are found by id into
 * the holder's fields, and four colors are resolved from the row's context. ButterKnife.bind in
 * the holder's constructor reaches this class, so setupTheme can use the fields right after.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class JLPTAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JLPTAdapter.ViewHolder target;

  public JLPTAdapter$ViewHolder_ViewBinding(JLPTAdapter.ViewHolder target, View source) {
    this.target = target;

    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
    target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTextView'", TextView.class);
    // newTextView comes from desc_tv_1 while descTextView comes from desc_tv; swapping the ids
    // would swap the item's description and count text.
    target.newTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv_1, "field 'newTextView'", TextView.class);
    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
  }

  @Override
  public void unbind() {
    JLPTAdapter.ViewHolder target = this.target;
    // A second unbind throws here; only view fields are nulled, and the color ints stay.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.imageView = null;
    target.titleTextView = null;
    target.descTextView = null;
    target.newTextView = null;
  }
}
