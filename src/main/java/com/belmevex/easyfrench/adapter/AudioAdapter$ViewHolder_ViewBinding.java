/*
 * Looks up each view of an audio list row by id under the row's root view and stores it in the
 * matching ViewHolder field, then reads four colour resources into int fields through the root
 * view's context. Every lookup uses a required-view call, so a missing id or a view of the wrong
 * type fails while the holder is being built rather than later during binding. unbind may run once
 * and clears the view references only.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.belmevex.easyfrench.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AudioAdapter$ViewHolder_ViewBinding implements Unbinder {
    private AudioAdapter.ViewHolder target;

    public AudioAdapter$ViewHolder_ViewBinding(AudioAdapter.ViewHolder target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'imageView'", CircleImageView.class);
        target.titleFuriganaView = Utils.findRequiredViewAsType(source, R.id.title_fv, "field 'titleFuriganaView'", TextView.class);
        target.border = Utils.findRequiredView(source, R.id.border, "field 'border'");
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipeLayout'", SwipeLayout.class);
        target.deleteLayout = Utils.findRequiredViewAsType(source, R.id.delete_ll, "field 'deleteLayout'", LinearLayout.class);
        // Colours are resolved through the row view's own context, so they follow that context's
        // resources and theme.
        Context context = source.getContext();
        target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
        target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
        target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
        target.colorBackgroundSelected = ContextCompat.getColor(context, R.color.colorBackgroundAudioSelected);
    }

    @Override
    public void unbind() {
        AudioAdapter.ViewHolder target = this.target;
        // The first call nulls target, so a second unbind always lands here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view fields are reset; the colour fields are plain ints and hold no reference
        // into the view tree.
        target.rootView = null;
        target.imageView = null;
        target.titleFuriganaView = null;
        target.border = null;
        target.swipeLayout = null;
        target.deleteLayout = null;
    }
}
