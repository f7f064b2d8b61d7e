/*
 * Binds the progress bar of the loading row holder by id and releases it on unbind; a second
 * unbind throws because the stored holder is already null.
 */
package com.belmevex.easyfrench.adapter.videos;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class SearchVideoAdapter$LoadingViewHolder_ViewBinding implements Unbinder {
  private SearchVideoAdapter.LoadingViewHolder target;

  @UiThread
  public SearchVideoAdapter$LoadingViewHolder_ViewBinding(
      SearchVideoAdapter.LoadingViewHolder target, View source) {
    this.target = target;

    // Throws if the row has no progress_bar view or that view is not a ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    SearchVideoAdapter.LoadingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
  }
}
