/*
 * Binds a WriteSearchBSDF's views, click handling and colors from an inflated view tree, and
 * releases them again in unbind. The constructor fills the target's canvas, result list, header
 * and two image button fields. It then attaches debounced click listeners to five views, and all
 * five forward to the same target.onClick, so that method must tell them apart by the clicked
 * view. The clicked views are kept in fields so unbind can detach their listeners, and unbind may
 * run only once per binding.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.belmevex.easyfrench.view.handwrite.WriteCanvasView;

public class WriteSearchBSDF_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value marks the binding as already released.
   */
  private WriteSearchBSDF target;

  /**
   * Kept only so unbind can remove its click listener; the other viewNNN fields play the same role
   * for their views.
   */
  private View view995;

  private View view994;

  private View view991;

  private View view993;

  private View view992;

  public WriteSearchBSDF_ViewBinding(final WriteSearchBSDF target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has the wrong type, so a layout
    // mismatch fails here at bind time.
    target.writeCanvasView = Utils.findRequiredViewAsType(source, R.id.write_cv, "field 'writeCanvasView'", WriteCanvasView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_result, "field 'recyclerView'", RecyclerView.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RelativeLayout.class);
    // One lookup serves both the backspaceIb field and the click listener.
    view = Utils.findRequiredView(source, R.id.backspace_ib, "field 'backspaceIb' and method 'onClick'");
    target.backspaceIb = Utils.castView(view, R.id.backspace_ib, "field 'backspaceIb'", ImageButton.class);
    view995 = view;
    // The debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.close_ib, "field 'closeIb' and method 'onClick'");
    target.closeIb = Utils.castView(view, R.id.close_ib, "field 'closeIb'", ImageButton.class);
    view994 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // This view and the next two get click handling but no target field.
    view = Utils.findRequiredView(source, R.id.search_paint_btn, "method 'onClick'");
    view991 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.undo_btn, "method 'onClick'");
    view993 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_btn, "method 'onClick'");
    view992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    // The colors are resolved once, from the source view's context, when the binding is created.
    Context context = source.getContext();
    target.colorBackgroundLight = ContextCompat.getColor(context, R.color.colorBackgroundLight);
    target.colorPrimary = ContextCompat.getColor(context, R.color.colorPrimary);
  }

  @Override
  public void unbind() {
    WriteSearchBSDF target = this.target;
    // A second unbind call fails here instead of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.writeCanvasView = null;
    target.recyclerView = null;
    target.header = null;
    target.backspaceIb = null;
    target.closeIb = null;

    // Detaching the listeners drops each view's reference to the target, which the anonymous
    // listeners hold.
    view995.setOnClickListener(null);
    view995 = null;
    view994.setOnClickListener(null);
    view994 = null;
    view991.setOnClickListener(null);
    view991 = null;
    view993.setOnClickListener(null);
    view993 = null;
    view992.setOnClickListener(null);
    view992 = null;
  }
}
