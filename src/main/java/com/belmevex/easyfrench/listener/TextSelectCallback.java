/*
 * Callback that delivers five strings at once through onSelect.
 */
package com.belmevex.easyfrench.listener;

public interface TextSelectCallback {
    void onSelect(String text1, String text2, String text3, String text4, String text5);
}
