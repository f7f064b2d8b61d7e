/*
 * Hooks for a backspace, a search with its text, and a word selection.
 */
package com.belmevex.easyfrench.listener;

public interface WriteSearchEventCallback {
    void onBackspace();

    void onSearch(String text);

    void onSelectWord(String word);
}
