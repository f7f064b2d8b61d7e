package com.belmevex.easyfrench.util.word;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.model.word.WordReviewItem;
import com.belmevex.easyfrench.util.app.MyHandlerMessage;
import com.belmevex.easyfrench.util.app.PreferenceHelper;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Fetches a notebook word's meaning on its own thread and delivers it, keyed by target, on the
 * response handler's thread, together with the word's note, favorite flag and remember count.
 * mRequestMap keeps only the latest word for each target.
 */
public class HandlerThreadWord<T> extends HandlerThread {

    private static final String TAG = "HandlerThreadWord";
    private static final int MESSAGE_GET_MEAN = 4;

    private Handler mRequestHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mResponseHandler;
    private HandlerWordListener<T> mHanderListener;
    private PreferenceHelper preferenceHelper;

    public interface HandlerWordListener<T> {
        /**
         * mean is "word_mean_phonetic_kind", "" when nothing was found.
         */
        void onSuccess(T target, String word, String mean, String note, boolean isFavorite, int remember);
    }

    public void setHandlerWordListener(HandlerWordListener<T> handlerListener) {
        mHanderListener = handlerListener;
    }

    public HandlerThreadWord(Context context, Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
        preferenceHelper = new PreferenceHelper(context, "com.belmevex.easyfrench");
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(msg -> {
            if (msg.what == MESSAGE_GET_MEAN) {
                // Only queueGetMean sends MESSAGE_GET_MEAN, so msg.obj is always a T.
                T target = (T) msg.obj;
                handleRequest(target);
            }
        });
    }

    public void queueGetMean(T target, String word) {
        // A null word cancels the target, and a result still on its way is dropped.
        if (word == null) {
            mRequestMap.remove(target);
        } else {
            mRequestMap.put(target, word);
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_GET_MEAN, target).sendToTarget();
        }
    }

    public void clearQueue() {
        if (mRequestHandler != null) mRequestHandler.removeMessages(MESSAGE_GET_MEAN);
    }

    private void handleRequest(final T target) {
        if (target == null) return;

        final String word = mRequestMap.get(target);
        if (word == null) return;

        String lanCode = preferenceHelper.getCurrentLanguageCode();
        final String mean = GetGoogleTranslateHelper.getTransWithWord("fr", lanCode.equals("fr") ? "en" : lanCode, word);
        WordReviewItem item = WordReviewDB.loadWord(word);
        final String note = item != null && item.getNote() != null ? item.getNote() : "";
        final boolean isFavorite = item != null && item.isFavorite();
        final int remember = WordReviewDB.getRemember(word);

        // drop the result if the target was re-queued with another word meanwhile
        mResponseHandler.post(() -> {
            if (!word.equals(mRequestMap.get(target))) return;
            mRequestMap.remove(target);
            if (mHanderListener != null)
                mHanderListener.onSuccess(target, word, mean, note, isFavorite, remember);
        });
    }
}
