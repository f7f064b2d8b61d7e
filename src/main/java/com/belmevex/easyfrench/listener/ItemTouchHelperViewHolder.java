/*
 * View holder hooks that are called when an item is selected and when it is cleared.
 */
package com.belmevex.easyfrench.listener;

public interface ItemTouchHelperViewHolder {
    void onItemClear();

    void onItemSelected();
}
