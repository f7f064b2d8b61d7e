/*
 * Binds CharacterSpacingDF to its layout. The constructor looks up the list view by id and
 * resolves six colors from the layout's context, and unbind releases the list reference.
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

public class CharacterSpacingDF_ViewBinding implements Unbinder {
  private CharacterSpacingDF target;

  @UiThread
  public CharacterSpacingDF_ViewBinding(CharacterSpacingDF target, View source) {
    this.target = target;

    // Throws if the layout has no rv view or if that view is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'recyclerView'", RecyclerView.class);

    Context context = source.getContext();
    // Colors are read through ContextCompat against the layout view's context, so they match its
    // theme.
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
    CharacterSpacingDF target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view reference is cleared; the color ints remain on the fragment.
    target.recyclerView = null;
  }
}
