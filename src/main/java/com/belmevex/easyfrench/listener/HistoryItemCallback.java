/*
 * Callback that receives a single HistoryWord through execute.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.favorite_history.HistoryWord;

public interface HistoryItemCallback {
    void execute(HistoryWord historyWord);
}
