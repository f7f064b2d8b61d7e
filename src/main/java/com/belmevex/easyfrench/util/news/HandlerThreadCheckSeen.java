package com.belmevex.easyfrench.util.news;

import android.os.Handler;
import android.os.HandlerThread;

import com.belmevex.easyfrench.database.NewsOfflineDB;
import com.belmevex.easyfrench.util.app.MyHandlerMessage;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Looks up on its own thread whether a news id was already read, and delivers the answer, keyed
 * by target, on the response handler's thread. mRequestMap keeps only the latest id per target.
 */
public class HandlerThreadCheckSeen<T> extends HandlerThread {

    private static final String TAG = "HandlerThreadCheckSeen";
    private static final int MESSAGE_CHECK_SEEN = 2;

    private Handler mRequestHandler;
    private ConcurrentMap<T, String> mRequestMap = new ConcurrentHashMap<>();
    private Handler mResponseHandler;
    private HandlerCheckSeenListener<T> mHanderListener;

    public interface HandlerCheckSeenListener<T> {
        void onSuccess(T target, boolean isSeen);
    }

    public void setHandlerCheckSeenListener(HandlerCheckSeenListener<T> handlerListener) {
        mHanderListener = handlerListener;
    }

    public HandlerThreadCheckSeen(Handler responseHandler) {
        super(TAG);
        mResponseHandler = responseHandler;
    }

    @Override
    protected void onLooperPrepared() {
        mRequestHandler = new MyHandlerMessage(msg -> {
            if (msg.what == MESSAGE_CHECK_SEEN) {
                // Only queueCheckSeen sends MESSAGE_CHECK_SEEN, so msg.obj is always a T.
                T target = (T) msg.obj;
                handleRequest(target);
            }
        });
    }

    public void queueCheckSeen(T target, String id) {
        // A null id cancels the target, and a result still on its way is dropped.
        if (id == null) {
            mRequestMap.remove(target);
        } else {
            mRequestMap.put(target, id);
            if (mRequestHandler != null)
                mRequestHandler.obtainMessage(MESSAGE_CHECK_SEEN, target).sendToTarget();
        }
    }

    public void clearQueue() {
        if (mRequestHandler != null) mRequestHandler.removeMessages(MESSAGE_CHECK_SEEN);
    }

    private void handleRequest(final T target) {
        if (target == null) return;

        final String id = mRequestMap.get(target);
        if (id == null) return;

        final boolean isSeen = NewsOfflineDB.checkSeen(id);

        mResponseHandler.post(() -> {
            // drop the result if the target was re-queued with another id meanwhile
            if (!id.equals(mRequestMap.get(target))) return;
            mRequestMap.remove(target);
            if (mHanderListener != null) mHanderListener.onSuccess(target, isSeen);
        });
    }
}
