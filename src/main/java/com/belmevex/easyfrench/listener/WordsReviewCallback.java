/*
 * Word list item hooks: adding a note with an int value, audio click and long click, and item
 * click, each passing text.
 */
package com.belmevex.easyfrench.listener;

import android.view.View;

public interface WordsReviewCallback {
    void addNoteCallback(View view, String text, int position, int value);

    void audioClick(View view, String text, int position);

    void audioLongClick(String text);

    void onItemClick(View view, String text, int position);
}
