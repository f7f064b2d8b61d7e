package com.belmevex.easyfrench.model.news;

import java.sql.Date;

/**
 * A news item the user has opened, a row of `seen_news` in the easynews database (see
 * SeenNewsItem_Table), with the time it was last opened.
 */
public class SeenNewsItem {
    String id;
    Date date;

    public SeenNewsItem() {
    }

    public SeenNewsItem(String id, Date date) {
        this.id = id;
        this.date = date;
    }

    public String getId() {
        return id;
    }
}
