/*
 * Callback that delivers canvas width, height and a list of Ink strokes.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.view.handwrite.Ink;

import java.util.List;

public interface WriteCVCallback {
    void onSearchResult(int width, int height, List<Ink> inks);
}
