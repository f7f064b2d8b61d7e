/*
 * Callback that carries a NewsContentJson together with a data string.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.model.news.NewsContentJson;

public interface NewsContentCallback {
    void execute(NewsContentJson newsContentJson, String data);
}
