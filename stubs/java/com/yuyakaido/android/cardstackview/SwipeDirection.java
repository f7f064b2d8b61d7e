// Stand-in for CardStackView 1.x (com.yuyakaido.android.cardstackview), which no package registry
// reachable here serves: only what the app uses, written from the callers.
package com.yuyakaido.android.cardstackview;

/** The way a card left the stack. */
public enum SwipeDirection {
    Left, Right, Top, Bottom
}
