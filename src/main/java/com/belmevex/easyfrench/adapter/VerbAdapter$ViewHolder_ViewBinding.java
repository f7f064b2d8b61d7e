/*
 * Wires a VerbAdapter.ViewHolder to its verb table row. The constructor looks up the two required
 * text views and reads the default day and night text colors from the view's context. unbind
 * clears the two view references.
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

public class VerbAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VerbAdapter.ViewHolder target;

  @UiThread
  public VerbAdapter$ViewHolder_ViewBinding(VerbAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the field name if the row layout lacks this id, or if that view is not a
    // TextView.
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", TextView.class);
    target.wordTv = Utils.findRequiredViewAsType(source, R.id.word_tv, "field 'wordTv'", TextView.class);
    Context context = source.getContext();
    target.colorDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
  }

  @Override
  @CallSuper
  public void unbind() {
    VerbAdapter.ViewHolder target = this.target;
    // A second call throws, so the binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTv = null;
    target.wordTv = null;
  }
}
