/*
 * Callback with no arguments, signalled through execute.
 */
package com.belmevex.easyfrench.listener;

public interface LoadVideoCallBack {
    void execute();
}
