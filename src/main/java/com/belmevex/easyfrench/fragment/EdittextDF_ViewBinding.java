/*
 * Binds EdittextDF to its note layout. The constructor fills the text field and title by id, wires
 * the OK and cancel buttons to the fragment's onClick, and loads colors and strings from the
 * layout's context. The button views are kept so that unbind can detach their listeners as well as
 * clear the view fields.
 */
package com.belmevex.easyfrench.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.content.ContextCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class EdittextDF_ViewBinding implements Unbinder {
  private EdittextDF target;

  private View btnCancel;
  private View btnOk;

  @UiThread
  public EdittextDF_ViewBinding(EdittextDF target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or if the view has a different type.
    target.editText = Utils.findRequiredViewAsType(source, R.id.edt_note, "field 'editText'", EditText.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'titleTv'", TextView.class);
    View view;
    // The buttons are looked up as plain views because only their clicks are used, but they must
    // still exist in the layout.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onClick'");
    btnCancel = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // Both buttons go to the same onClick, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'onClick'");
    btnOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    // Colors resolve through ContextCompat against the layout's context, and the strings come from
    // its resources.
    target.colorTextDefaultNight = ContextCompat.getColor(context, R.color.colorTextDefaultNight);
    target.colorTextDefault = ContextCompat.getColor(context, R.color.colorTextDefault);
    target.colorTextGray = ContextCompat.getColor(context, R.color.colorTextGray);
    target.addNote = res.getString(R.string.add_note);
    target.enterNote = res.getString(R.string.enter_note);
    target.somethingWrong = res.getString(R.string.something_wrong);
  }

  @Override
  @CallSuper
  public void unbind() {
    EdittextDF target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editText = null;
    target.titleTv = null;

    // Removing the listeners drops the references to the fragment that they hold through target.
    btnCancel.setOnClickListener(null);
    btnCancel = null;
    btnOk.setOnClickListener(null);
    btnOk = null;
  }
}
