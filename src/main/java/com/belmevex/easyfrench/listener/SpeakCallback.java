/*
 * Two no-argument hooks: one to start auto speaking, one to pause it.
 */
package com.belmevex.easyfrench.listener;

public interface SpeakCallback {
    void onAutoSpeak();

    void onPauseAutoSpeak();
}
