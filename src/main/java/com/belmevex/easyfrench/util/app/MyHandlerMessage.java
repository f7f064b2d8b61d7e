/*
 * Passes every message this Handler receives, on the looper of the thread that built it, straight
 * to the given MessageCallback.
 */
package com.belmevex.easyfrench.util.app;

import android.os.Handler;
import android.os.Message;

import com.belmevex.easyfrench.listener.MessageCallback;

public class MyHandlerMessage extends Handler {

    private MessageCallback messageCallback;

    public MyHandlerMessage(MessageCallback callback) {
        this.messageCallback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        messageCallback.execute(msg);
    }

}
