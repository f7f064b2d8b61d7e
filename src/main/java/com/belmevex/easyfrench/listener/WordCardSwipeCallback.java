/*
 * Callback that reports the SwipeDirection of a card swipe.
 */
package com.belmevex.easyfrench.listener;

import com.yuyakaido.android.cardstackview.SwipeDirection;

public interface WordCardSwipeCallback {
    void execute(SwipeDirection swipeDirection);
}
