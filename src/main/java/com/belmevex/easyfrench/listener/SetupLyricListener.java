/*
 * Listener with no arguments for successful lyric setup.
 */
package com.belmevex.easyfrench.listener;

public interface SetupLyricListener {
    void lyricSuccess();
}
