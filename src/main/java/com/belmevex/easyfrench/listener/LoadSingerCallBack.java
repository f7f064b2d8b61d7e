/*
 * Callback with no arguments, signalled through execute.
 */
package com.belmevex.easyfrench.listener;

public interface LoadSingerCallBack {
    void execute();
}
