/*
 * Stores one saved news item as a DBFlow model. It holds an id, a News object serialised to JSON
 * in simpleData, a difficulty flag, a source, a date and a favourite flag. create builds one from
 * a DetailNews and a News, and getSimpleNews parses the stored JSON back into a News.
 */
package com.belmevex.easyfrench.model.news;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.raizlabs.android.dbflow.structure.BaseModel;

public class NewsOffline extends BaseModel {
    private String id;

    private String simpleData;

    private boolean isDifficult;

    private String source;

    private long date;

    private boolean isFavorite;

    public NewsOffline() {
    }

    /**
     * Sets the favourite flag to false. The six-argument constructor takes it as a parameter
     * instead.
     */
    public NewsOffline(String id, String simpleData, boolean isDifficult, String source, long date) {
        this.id = id;
        this.simpleData = simpleData;
        this.isDifficult = isDifficult;
        this.source = source;
        this.date = date;
        this.isFavorite = false;
    }

    public NewsOffline(String id, String simpleData, boolean isDifficult, String source, long date, boolean isFavorite) {
        this.id = id;
        this.simpleData = simpleData;
        this.isDifficult = isDifficult;
        this.source = source;
        this.date = date;
        this.isFavorite = isFavorite;
    }

    /**
     * id, source and time come from detailNews. Only publicNews is serialised, into simpleData.
     */
    public static NewsOffline create(DetailNews detailNews, News publicNews, boolean isDifficult) {
        return new NewsOffline(detailNews.getId(), publicNews.toJson(), isDifficult, detailNews.getSource(), detailNews.getTimeMilies());
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    /**
     * Malformed JSON returns null instead of throwing. A null simpleData also gives null from
     * Gson, so callers must check the result.
     */
    public News getSimpleNews() {
        try {
            return new Gson().fromJson(simpleData, News.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSimpleData() {
        return simpleData;
    }

    public void setSimpleData(String simpleData) {
        this.simpleData = simpleData;
    }

    public boolean isDifficult() {
        return isDifficult;
    }

    public void setDifficult(boolean difficult) {
        isDifficult = difficult;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }
}
