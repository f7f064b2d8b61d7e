/*
 * Item click callback that carries a NewsTranslation and its position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.news.translation.NewsTranslation;

public interface ItemTranslateCallback {
    void itemClick(NewsTranslation newsTranslation, int position);
}
