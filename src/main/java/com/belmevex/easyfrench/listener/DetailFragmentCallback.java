package com.belmevex.easyfrench.listener;

/**
 * Implemented by the screen that hosts a detail fragment, to go back one step.
 */
public interface DetailFragmentCallback {
    void backStack();
}
