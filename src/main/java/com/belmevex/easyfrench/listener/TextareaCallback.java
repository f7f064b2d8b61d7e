package com.belmevex.easyfrench.listener;

/**
 * Three string hooks for textarea input checks, focus changes and input changes.
 */
public interface TextareaCallback {
    void checkInput(String data);

    void onFocusChange(String data);

    void onInputChange(String data);
}
