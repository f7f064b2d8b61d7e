/*
 * Callback that carries a BaseNewsItem together with its list position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.news.BaseNewsItem;

public interface ItemNewsCallback {
    void execute(BaseNewsItem baseNewsItem, int position);
}
