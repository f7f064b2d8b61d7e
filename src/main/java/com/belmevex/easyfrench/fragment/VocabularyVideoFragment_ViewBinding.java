/*
 * Fills VocabularyVideoFragment's four view fields and eight resource fields from its layout, and
 * nulls the views on unbind. Each view lookup throws if the id is missing or the view has another
 * type. Resources are read through the source view's context, and unbind() throws if it is called
 * a second time.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class VocabularyVideoFragment_ViewBinding implements Unbinder {
  private VocabularyVideoFragment target;

  public VocabularyVideoFragment_ViewBinding(VocabularyVideoFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_vocabulary, "field 'recyclerView'", RecyclerView.class);
    target.place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder, "field 'place_holder'", RelativeLayout.class);
    target.tv_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'tv_place_holder'", TextView.class);
    target.imv_place_holder = Utils.findRequiredViewAsType(source, R.id.place_holder_iv, "field 'imv_place_holder'", ImageView.class);

    Context context = source.getContext();
    Resources res = context.getResources();
    target.bg_no_connection = ContextCompat.getDrawable(context, R.drawable.bg_no_connection);
    target.bg_no_lyric = ContextCompat.getDrawable(context, R.drawable.bg_no_lyric);
    target.antenna = ContextCompat.getDrawable(context, R.drawable.antenna);
    target.bg_error = ContextCompat.getDrawable(context, R.drawable.bg_error);
    target.no_word = res.getString(R.string.text_no_word);
    target.loading = res.getString(R.string.loading);
    target.no_network = res.getString(R.string.text_no_network);
    // Gets the same text_no_word string as no_word, so the error and empty placeholders show
    // identical text.
    target.error = res.getString(R.string.text_no_word);
  }

  @Override
  public void unbind() {
    VocabularyVideoFragment target = this.target;
    // The first call clears target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.place_holder = null;
    target.tv_place_holder = null;
    target.imv_place_holder = null;
  }
}
