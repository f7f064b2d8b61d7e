// Stand-in for AndroidSwipeLayout (com.daimajia.swipe), which no package registry reachable here
// serves: only what the app uses, written from the callers.
package com.daimajia.swipe;

/** A swipe listener that does nothing, for overriding only the calls needed. */
public class SimpleSwipeListener implements SwipeLayout.SwipeListener {
    @Override
    public void onOpen(SwipeLayout layout) {
    }

    @Override
    public void onClose(SwipeLayout layout) {
    }
}
