/*
 * Binds a NotificationSelectDF to its inflated layout: one required RecyclerView lookup, then six
 * colors resolved from the source view's context. unbind clears only the RecyclerView field, since
 * the colors are plain ints, and it throws if called a second time.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class NotificationSelectDF_ViewBinding implements Unbinder {
  private NotificationSelectDF target;

  @UiThread
  public NotificationSelectDF_ViewBinding(NotificationSelectDF target, View source) {
    this.target = target;

    // Fails at bind time if the layout lacks R.id.rv or that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);

    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationSelectDF target = this.target;
    // The target is detached before the field is cleared, so a repeated unbind is caught by this
    // check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
