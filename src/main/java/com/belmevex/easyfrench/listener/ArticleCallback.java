/*
 * Item click callback that carries an Article and its list position.
 */
package com.belmevex.easyfrench.listener;

import com.belmevex.easyfrench.rssparser.Article;

public interface ArticleCallback {
    void onItemClick(Article article, int position);
}
