/*
 * Listener that is notified of a new int time value.
 */
package com.belmevex.easyfrench.listener;

public interface TimeChangeListener {
    void timeChange(int time);
}
