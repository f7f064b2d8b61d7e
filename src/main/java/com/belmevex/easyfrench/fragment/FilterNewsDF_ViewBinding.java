/*
 * Connects a FilterNewsDF to its inflated layout when ButterKnife.bind runs in onCreateView. The
 * constructor fills the fragment's view fields from the source view, attaches the close-button
 * handler and resolves the colour ints from the view's context. unbind clears the view fields and
 * the listener, and may be called only once.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class FilterNewsDF_ViewBinding implements Unbinder {
  private FilterNewsDF target;

  /**
   * Kept so that unbind can detach the close-button listener.
   */
  private View view7f0a014a;

  @UiThread
  public FilterNewsDF_ViewBinding(final FilterNewsDF target, View source) {
    this.target = target;

    View view;
    target.textViewTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'textViewTitle'", AppCompatTextView.class);
    target.searchView = Utils.findRequiredViewAsType(source, R.id.search_view, "field 'searchView'", SearchView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // A single lookup serves both the closeBtn field and the onClickClose handler, so an error
    // names both.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClickClose'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", AppCompatButton.class);
    view7f0a014a = view;
    // The debouncing listener drops clicks that come too soon after the previous one, so a quick
    // double tap runs onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // The colours are resolved against the layout's context, so they follow that context's theme
    // and resources.
    Context context = source.getContext();
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimaryIcon);
    target.colorWhite = ContextCompat.getColor(context, android.R.color.white);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextGrayNight = ContextCompat.getColor(context, R.color.colorTextGrayNight);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterNewsDF target = this.target;
    // The first call nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textViewTitle = null;
    target.searchView = null;
    target.recyclerView = null;
    // The colour ints are primitives and keep their values.
    target.closeBtn = null;

    view7f0a014a.setOnClickListener(null);
    view7f0a014a = null;
  }
}
