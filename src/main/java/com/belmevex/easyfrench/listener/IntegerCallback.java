/*
 * Callback that takes a single int named position.
 */
package com.belmevex.easyfrench.listener;

public interface IntegerCallback {
    void execute(int position);
}
