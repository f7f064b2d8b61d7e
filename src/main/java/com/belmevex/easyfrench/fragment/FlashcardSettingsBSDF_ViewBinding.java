/*
 * Fills FlashcardSettingsBSDF's toolbar, label and switch fields from its inflated layout and
 * routes the right toolbar button to onClick. The constructor runs inside ButterKnife.bind in
 * onViewCreated, so the fields are set before setupView reads them. unbind clears every field and
 * the button's listener, and can be called only once.
 */
package com.belmevex.easyfrench.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;

public class FlashcardSettingsBSDF_ViewBinding implements Unbinder {
  private FlashcardSettingsBSDF target;

  /**
   * The right toolbar button has no field in the fragment, so unbind can reach it only through
   * this reference.
   */
  private View view7f0a0443;

  @UiThread
  public FlashcardSettingsBSDF_ViewBinding(final FlashcardSettingsBSDF target, View source) {
    this.target = target;

    View view;
    // Every lookup is required: a missing id or a wrong view type throws with the quoted field
    // name, so the layout must hold all fifteen bound views.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tvFront = Utils.findRequiredViewAsType(source, R.id.tvFront, "field 'tvFront'", TextView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.tvBack, "field 'tvBack'", TextView.class);
    target.tvWordFront = Utils.findRequiredViewAsType(source, R.id.tv_word_front, "field 'tvWordFront'", TextView.class);
    target.tvPhoneticFront = Utils.findRequiredViewAsType(source, R.id.tv_phonetic_front, "field 'tvPhoneticFront'", TextView.class);
    target.tvMeaningFront = Utils.findRequiredViewAsType(source, R.id.tv_meaning_front, "field 'tvMeaningFront'", TextView.class);
    target.tvWordBack = Utils.findRequiredViewAsType(source, R.id.tv_word_back, "field 'tvWordBack'", TextView.class);
    target.tvPhoneicBack = Utils.findRequiredViewAsType(source, R.id.tv_phonetic_back, "field 'tvPhoneicBack'", TextView.class);
    target.tvMeaningBack = Utils.findRequiredViewAsType(source, R.id.tv_meaning_back, "field 'tvMeaningBack'", TextView.class);
    target.switchWordFront = Utils.findRequiredViewAsType(source, R.id.switch_word_front, "field 'switchWordFront'", SwitchCompat.class);
    target.switchPhoneticFront = Utils.findRequiredViewAsType(source, R.id.switch_phonetic_front, "field 'switchPhoneticFront'", SwitchCompat.class);
    target.switchMeaningFront = Utils.findRequiredViewAsType(source, R.id.switch_meaning_front, "field 'switchMeaningFront'", SwitchCompat.class);
    target.switchWordBack = Utils.findRequiredViewAsType(source, R.id.switch_word_back, "field 'switchWordBack'", SwitchCompat.class);
    target.switchPhoneticBack = Utils.findRequiredViewAsType(source, R.id.switch_phonetic_back, "field 'switchPhoneticBack'", SwitchCompat.class);
    target.switchMeaningBack = Utils.findRequiredViewAsType(source, R.id.switch_meaning_back, "field 'switchMeaningBack'", SwitchCompat.class);
    // Looked up only for its click handler, so an error text names the method rather than a field.
    view = Utils.findRequiredView(source, R.id.right_toolbar_btn, "method 'onClick'");
    view7f0a0443 = view;
    // Debouncing drops a click that arrives too soon after the last one, so onClick, and with it
    // dismiss, runs once for a burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashcardSettingsBSDF target = this.target;
    // target is nulled on the first call, so a second call throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tvFront = null;
    target.tvBack = null;
    target.tvWordFront = null;
    target.tvPhoneticFront = null;
    target.tvMeaningFront = null;
    target.tvWordBack = null;
    target.tvPhoneicBack = null;
    target.tvMeaningBack = null;
    target.switchWordFront = null;
    target.switchPhoneticFront = null;
    target.switchMeaningFront = null;
    target.switchWordBack = null;
    target.switchPhoneticBack = null;
    target.switchMeaningBack = null;

    // Removing the listener drops the anonymous class's hold on the fragment through the captured
    // target.
    view7f0a0443.setOnClickListener(null);
    view7f0a0443 = null;
  }
}
