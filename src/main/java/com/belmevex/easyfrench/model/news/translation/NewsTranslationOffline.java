package com.belmevex.easyfrench.model.news.translation;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The cached user translations of one news item in one language, a row of `news_translation` in
 * the news_offline database, keyed by idNews and lang. data holds the translations as a JSON list
 * of NewsTranslation.
 */
public class NewsTranslationOffline extends BaseModel {
    String idNews;

    String lang;

    String data;

    public NewsTranslationOffline() {
    }

    public NewsTranslationOffline(String idNews, String lang, String data) {
        this.idNews = idNews;
        this.lang = lang;
        this.data = data;
    }

    public String getIdNews() {
        return idNews;
    }

    public void setData(String data) {
        this.data = data;
    }

    /**
     * Never null: data that is missing or not valid JSON gives an empty list.
     */
    public List<NewsTranslation> getNewsTranslation() {
        try {
            List<NewsTranslation> list = new Gson().fromJson(data, new TypeToken<List<NewsTranslation>>() {
            }.getType());
            return list != null ? list : new ArrayList<>();
        } catch (JsonSyntaxException e) {
            return new ArrayList<>();
        }
    }
}
