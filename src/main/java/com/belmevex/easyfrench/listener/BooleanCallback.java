/*
 * Callback that delivers a single boolean status value.
 */
package com.belmevex.easyfrench.listener;

public interface BooleanCallback {
    void execute(boolean status);
}
