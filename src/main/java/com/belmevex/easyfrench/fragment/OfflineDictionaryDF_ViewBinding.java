/*
 * Binds an OfflineDictionaryDF to its inflated layout: it finds the title, the list and the close
 * button, installs a click listener that calls onClickClose, and resolves six colors from the
 * source view's context. The close button's view is kept in its own field so that unbind, which
 * may run only once, can detach the listener as well as clear the target's view fields.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class OfflineDictionaryDF_ViewBinding implements Unbinder {
  private OfflineDictionaryDF target;

  /**
   * Kept apart from the target's closeBtn field, which unbind nulls, so the listener can still be
   * removed afterwards.
   */
  private View closeBtnView;

  @UiThread
  public OfflineDictionaryDF_ViewBinding(OfflineDictionaryDF target, View source) {
    this.target = target;

    View view;
    target.titleTV = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTV'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the field and the click handler; the description text names both in
    // the error if the id is missing.
    view = Utils.findRequiredView(source, R.id.close_btn, "field 'closeBtn' and method 'onClickClose'");
    target.closeBtn = Utils.castView(view, R.id.close_btn, "field 'closeBtn'", AppCompatButton.class);
    closeBtnView = view;
    // The debouncing listener drops a click that follows another too closely, so a double tap does
    // not run onClickClose twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });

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
    OfflineDictionaryDF target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTV = null;
    target.recyclerView = null;
    target.closeBtn = null;

    // Removing the listener stops a late click from calling onClickClose on a target whose fields
    // are now null.
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
  }
}
