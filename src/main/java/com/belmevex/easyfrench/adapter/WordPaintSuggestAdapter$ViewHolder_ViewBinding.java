/*
 * Binds a WordPaintSuggestAdapter.ViewHolder to its row. The constructor finds the word_tv
 * TextView and reads two colors from the view's context. unbind clears the view field and the
 * stored target, and throws if called a second time.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class WordPaintSuggestAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WordPaintSuggestAdapter.ViewHolder target;

  public WordPaintSuggestAdapter$ViewHolder_ViewBinding(WordPaintSuggestAdapter.ViewHolder target, View source) {
    this.target = target;

    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", TextView.class);

    Context context = source.getContext();
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.colorAccentNight = ContextCompat.getColor(context, R.color.colorAccentNight);
  }

  @Override
  public void unbind() {
    WordPaintSuggestAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The two color ints are left set; only the view reference is released.
    target.wordTv = null;
  }
}
