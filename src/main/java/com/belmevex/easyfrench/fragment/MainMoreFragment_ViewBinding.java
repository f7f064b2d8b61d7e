/*
 * Butter Knife binder that assigns the required ViewPager with id viewPager_more to
 * MainMoreFragment.viewPager and nulls that field on unbind. A second unbind throws
 * IllegalStateException.
 */
package com.belmevex.easyfrench.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class MainMoreFragment_ViewBinding implements Unbinder {
  private MainMoreFragment target;

  @UiThread
  public MainMoreFragment_ViewBinding(MainMoreFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with that id or if the view is not a ViewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager_more, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainMoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
