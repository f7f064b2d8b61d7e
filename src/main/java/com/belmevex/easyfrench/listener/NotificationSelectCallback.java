/*
 * Callback that reports a position and whether it is selected.
 */
package com.belmevex.easyfrench.listener;

public interface NotificationSelectCallback {
    void execute(int position, boolean isSelected);
}
