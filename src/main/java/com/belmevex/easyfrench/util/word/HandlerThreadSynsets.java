/*
 * Runs a HandlerThread that fetches synonym sets for words, each keyed by a target the caller
 * chooses, and returns each result on the response handler's thread. queueDownloadSynsets records
 * the latest word for a target in a concurrent map and posts a message. The looper thread then
 * looks the word up, calls GetGoogleTranslateHelper, and posts the listener call back to the
 * response handler. The listener must be set before results arrive.
 */
package com.belmevex.easyfrench.util.word;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyfrench.model.word.GoogleTranslateJSONObject;
import com.belmevex.easyfrench.util.app.MyHandlerMessage;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class HandlerThreadSynsets<T> extends HandlerThread {

    private static final String TAG = "HandlerThreadSynsets";
    private static final int MESSAGE_SYNSET = 3;

    private Handler mRequestHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mResponseHandler;
    private HandlerSynsetsListener<T> mHanderListener;
    private PreferenceHelper preferenceHelper;

    public interface HandlerSynsetsListener<T> {
        void onChecked(T target, List<GoogleTranslateJSONObject.Synset> synsets);
    }

    public void setHandlerSynsetsListener(HandlerSynsetsListener<T> handlerListener) {
        mHanderListener = handlerListener;
    }

    public HandlerThreadSynsets(Handler responseHandler, Context context) {
        super(TAG);
        mResponseHandler = responseHandler;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(msg -> {
            if (msg.what == MESSAGE_SYNSET) {
                T target = (T) msg.obj;
                handleRequest(target);
            }
        });
    }


    public void queueDownloadSynsets(T target, String word) {
        if (word == null) {
            // A null word cancels the target: once its entry is removed, a pending message finds
            // no word and does nothing.
            mRequestMap.remove(target);
        } else {
            mRequestMap.put(target, word);
            // mRequestHandler stays null until the looper is prepared, so a word queued earlier is
            // stored but not fetched until that target is queued again.
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_SYNSET, target).sendToTarget();
        }
    }

    public void clearQueue() {
        mRequestHandler.removeMessages(MESSAGE_SYNSET);
    }

    private void handleRequest(final T target) {
        if (target == null) return;

        final String word = mRequestMap.get(target);
        if (word == null) return;

        // Synsets are always requested from French into the user's language, or into English when
        // the user's language is also French.
        String lanCode = preferenceHelper.getCurrentLanguageCode();
        List<GoogleTranslateJSONObject.Synset> synsets =
                GetGoogleTranslateHelper.getSynsetsWithWord(
                        "fr",
                        lanCode.equals("fr") ? "en" : lanCode,
                        word
                );

        // drop the result if the target was re-queued with another word meanwhile
        mResponseHandler.post(() -> {
            // The map is read on the response thread, so a target that was cancelled or re-queued
            // since the fetch is skipped. The check compares references, so only the exact String
            // object captured above passes.
            if (mRequestMap.get(target) != word) return;
            mRequestMap.remove(target);
            mHanderListener.onChecked(target, synsets);
        });
    }
}
