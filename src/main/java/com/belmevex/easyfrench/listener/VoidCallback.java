/*
 * Generic callback with no arguments, signalled through execute.
 */
package com.belmevex.easyfrench.listener;

public interface VoidCallback {
    void execute();
}
