/*
 * Adapter hooks for item dismissal and moves; onItemMove returns a boolean.
 */
package com.belmevex.easyfrench.listener;

public interface ItemTouchHelperAdapter {
    void onItemDismiss(int position);

    boolean onItemMove(int fromPosition, int toPosition);
}
