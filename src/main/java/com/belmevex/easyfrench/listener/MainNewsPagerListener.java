/*
 * Listener that passes a position and a nullable Boolean state.
 */
package com.belmevex.easyfrench.listener;

public interface MainNewsPagerListener {
    void setCurrentStateSegmentControl(int position, Boolean state);
}
