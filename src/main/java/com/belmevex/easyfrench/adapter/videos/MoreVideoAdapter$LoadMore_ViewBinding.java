/*
 * Binds the load-more row's layout and progress bar into a MoreVideoAdapter.LoadMore holder,
 * looking each up by id in the source view. It also resolves the holder's light and dark text
 * colors from the source view's context. Unbind clears the view references and may run only once.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class MoreVideoAdapter$LoadMore_ViewBinding implements Unbinder {
  private MoreVideoAdapter.LoadMore target;

  @UiThread
  public MoreVideoAdapter$LoadMore_ViewBinding(MoreVideoAdapter.LoadMore target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_load_more, "field 'relativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    target.colorLight = ContextCompat.getColor(context, R.color.colorTextLight);
    target.colorDark = ContextCompat.getColor(context, R.color.colorTextDark);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreVideoAdapter.LoadMore target = this.target;
    // Unbinding twice throws. Only the two view fields are cleared, since the color ints hold no
    // view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.progressBar = null;
  }
}
