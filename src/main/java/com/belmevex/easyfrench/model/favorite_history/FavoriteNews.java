package com.belmevex.easyfrench.model.favorite_history;

/**
 * A favorite news item, a row of `favorite_news` in the easynews database (see
 * FavoriteNews_Table): the news id, 1 in isEasyNews for easy news and 0 for difficult news, and
 * the time it was added in epoch milliseconds.
 */
public class FavoriteNews {
    String newsId;
    int isEasyNews;
    long date;

    public FavoriteNews() {
    }

    public String getNewsId() {
        return newsId;
    }
}
