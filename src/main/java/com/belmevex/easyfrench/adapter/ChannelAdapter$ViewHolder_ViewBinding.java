/*
 * Binds a channel article row: it finds five views by id under the row's root view, stores them in
 * the ViewHolder, and reads six colour resources into int fields through the root view's context.
 * The required-view lookups make a missing id or a view of the wrong type fail while the holder is
 * being constructed. unbind may run once and nulls only the view references, leaving the colour
 * values in place.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class ChannelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChannelAdapter.ViewHolder target;

    public ChannelAdapter$ViewHolder_ViewBinding(ChannelAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", RelativeLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTextView'", TextView.class);
        target.descTextView = Utils.findRequiredViewAsType(source, R.id.desc_tv, "field 'descTextView'", TextView.class);
        target.pubdateTextView = Utils.findRequiredViewAsType(source, R.id.pubdate_tv, "field 'pubdateTextView'", TextView.class);
        target.durationTextView = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTextView'", TextView.class);
        // Colours are resolved through the row view's context, so that context's resources and
        // theme decide the values.
        Context context = source.getContext();
        target.colorDark = ContextCompat.getColor(context, R.color.colorTextDark);
        target.colorLight = ContextCompat.getColor(context, R.color.colorTextLight);
        target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
        target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
        target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
        target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    }

    @Override
    public void unbind() {
        ChannelAdapter.ViewHolder target = this.target;
        // target is nulled on the first call, so any repeated unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.titleTextView = null;
        target.descTextView = null;
        target.pubdateTextView = null;
        target.durationTextView = null;
    }
}
