package com.belmevex.easyfrench.model.news;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A saved article detail, a row of `detail_news` in the news_offline database (see
 * NewsDetailOffline_Table): the news id and the DetailNews as JSON.
 */
public class NewsDetailOffline extends BaseModel {
    public String id;

    public String data;

    public NewsDetailOffline() {
    }

    public static NewsDetailOffline create(DetailNews detailNews) {
        NewsDetailOffline detailOffline = new NewsDetailOffline();
        detailOffline.id = detailNews.getId();
        detailOffline.data = detailNews.toJson();
        return detailOffline;
    }

    public DetailNews getDetailNews() {
        return DetailNews.Companion.create(data);
    }
}
