/*
 * Callback that receives a single android.os.Message through execute.
 */
package com.belmevex.easyfrench.listener;

import android.os.Message;

public interface MessageCallback {
    void execute(Message message);
}
