/*
 * Connects a loading row holder to its layout. The constructor finds the container and the
 * progress bar by id, failing with an exception if either is missing, and resolves a light and a
 * dark text color from the row's context.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class RelateVideoAdapter$LoadMore_ViewBinding implements Unbinder {
  private RelateVideoAdapter.LoadMore target;

  public RelateVideoAdapter$LoadMore_ViewBinding(RelateVideoAdapter.LoadMore target, View source) {
    this.target = target;

    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.layout_load_more, "field 'relativeLayout'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    Context context = source.getContext();
    target.colorLight = ContextCompat.getColor(context, R.color.colorTextLight);
    target.colorDark = ContextCompat.getColor(context, R.color.colorTextDark);
  }

  /**
   * Clears only the two view references; a second call throws because target is already null.
   */
  @Override
  public void unbind() {
    RelateVideoAdapter.LoadMore target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeLayout = null;
    target.progressBar = null;
  }
}
