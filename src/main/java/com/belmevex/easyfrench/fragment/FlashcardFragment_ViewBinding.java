/*
 * Fills FlashcardFragment's card stack and placeholder text fields from its inflated layout and
 * clears them again in unbind. Each lookup throws with the quoted field name if the id is missing
 * or belongs to a view of another type.
 */
package com.belmevex.easyfrench.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.belmevex.easyfrench.R;
import com.yuyakaido.android.cardstackview.CardStackView;

public class FlashcardFragment_ViewBinding implements Unbinder {
  private FlashcardFragment target;

  @UiThread
  public FlashcardFragment_ViewBinding(FlashcardFragment target, View source) {
    this.target = target;

    target.cardStackView = Utils.findRequiredViewAsType(source, R.id.activity_main_card_stack_view, "field 'cardStackView'", CardStackView.class);
    target.placeHolderTv = Utils.findRequiredViewAsType(source, R.id.place_holder_tv, "field 'placeHolderTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlashcardFragment target = this.target;
    // The first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardStackView = null;
    target.placeHolderTv = null;
  }
}
