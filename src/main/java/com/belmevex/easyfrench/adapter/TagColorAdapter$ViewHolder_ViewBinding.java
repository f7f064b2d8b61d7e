/*
 * Wires a TagColorAdapter.ViewHolder to its item layout. The constructor looks up the required tag
 * text view and reads the dark and light text colors from the view's context, and unbind releases
 * the view reference.
 */
package com.belmevex.easyfrench.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class TagColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TagColorAdapter.ViewHolder target;

  @UiThread
  public TagColorAdapter$ViewHolder_ViewBinding(TagColorAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the layout has no view with this id, or if that view is not a
    // TextView.
    target.tagColorTextView = Utils.findRequiredViewAsType(source, R.id.tagColorTextView, "field 'tagColorTextView'", TextView.class);
    Context context = source.getContext();
    target.colorDark = ContextCompat.getColor(context, R.color.colorTextDark);
    target.colorLight = ContextCompat.getColor(context, R.color.colorTextLight);
  }

  @Override
  @CallSuper
  public void unbind() {
    TagColorAdapter.ViewHolder target = this.target;
    // A second call throws, so each binding can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tagColorTextView = null;
  }
}
