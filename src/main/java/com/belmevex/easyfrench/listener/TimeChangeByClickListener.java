/*
 * Listener that takes an int time to seek to.
 */
package com.belmevex.easyfrench.listener;

public interface TimeChangeByClickListener {
    void seekTo(int time);
}
