/*
 * Translates French sentences on a background looper thread and hands each result, keyed by an
 * integer, to a listener through the response handler. queueAutoTranslate stores the latest
 * sentence per key in a concurrent map and posts the key. The worker reads the map, translates
 * into the stored language, and the response side drops the result if the key's sentence changed
 * meanwhile. The thread must be started, and a listener set, before results arrive.
 */
package com.belmevex.easyfrench.util.news;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.belmevex.easyfrench.util.app.MyHandlerMessage;
import com.belmevex.easyfrench.util.app.PreferenceHelper;
import com.belmevex.easyfrench.util.word.GetGoogleTranslateHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadAutoTranslate extends HandlerThread {
    private static final String TAG = "HandlerThreadAutoTranslate";
    private static final int MESSAGE_AUTO_TRANSLATE = 222;

    private Handler mResponseHandler;
    private HandlerAutoTranslateListener mHanderListener;
    private Handler mRequestHandler;
    private ConcurrentMap<Integer, String> mRequestMap = new ConcurrentHashMap<>();
    private PreferenceHelper preferenceHelper;

    public HandlerThreadAutoTranslate(Handler responseHandler, Context context) {
        super(TAG);
        mResponseHandler = responseHandler;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(message -> {
            if (message.what == MESSAGE_AUTO_TRANSLATE) {
                Integer key = (Integer) message.obj;
                handleRequest(key);
            }

        });
    }

    /**
     * A null sentence cancels pending work for the key. Before onLooperPrepared runs, the sentence
     * is only stored and no message is sent for it.
     */
    public void queueAutoTranslate(Integer key, String sentence) {
        if(sentence == null) {
            mRequestMap.remove(key);
        }
        else {
            mRequestMap.put(key, sentence);
            if(mRequestHandler != null) {
                Message msg = mRequestHandler.obtainMessage(MESSAGE_AUTO_TRANSLATE, key);
                msg.sendToTarget();
            }
        }
    }

    private void handleRequest(final Integer key) {
        if(key == null) return;
        // Reading the sentence from the map, not from the message, means repeated requests for one
        // key translate its newest sentence.
        final String storedSentence = mRequestMap.get(key);
        if(storedSentence == null) return;
        final String sentenceTrans = GetGoogleTranslateHelper.getSentencesTrans("fr", preferenceHelper.getCurrentLanguageCode(), storedSentence);
        // The check and the removal run on the response handler's thread, after the blocking
        // translation call has returned.
        mResponseHandler.post(() -> {
            // drop the result if the sentence for this key was replaced meanwhile
            if(mRequestMap.get(key) != null && !mRequestMap.get(key).equals(storedSentence)) return;
            mRequestMap.remove(key);
            mHanderListener.onSuccess(key, sentenceTrans);
        });
    }

    public void setHandlerCheckSeenListener(HandlerAutoTranslateListener handlerCheckSeenListener) {
        mHanderListener = handlerCheckSeenListener;
    }

    /**
     * Only pending messages are dropped; sentences already stored in the map remain.
     */
    public void clearQueue() {
        mRequestHandler.removeMessages(MESSAGE_AUTO_TRANSLATE);
    }

    public interface HandlerAutoTranslateListener {
        void onSuccess(int postion, String result);
    }
}
