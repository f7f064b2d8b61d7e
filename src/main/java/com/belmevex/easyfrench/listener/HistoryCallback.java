/*
 * Callback that delivers a list of HistoryWord entries at once.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.favorite_history.HistoryWord;

import java.util.List;

public interface HistoryCallback {
    void execute(List<HistoryWord> list);
}
