/*
 * Represents one news entry, built from an id, a raw JSON string and a publish date.
 * convertJson2Data parses that JSON with Gson into NewsContentJson and copies the image, title,
 * JLPT list and source into fields. It skips each piece that is absent, so earlier values stay.
 * Other getters derive values on the fly: getImageUrl normalises the URL, isNHK checks its host
 * text, and hasVideo checks the video field or the raw JSON.
 */
package com.belmevex.easyfrench.model.news;

import com.google.gson.Gson;

import java.util.ArrayList;

public class BaseNewsItem {
    String id;
    String json;
    double pubdate;
    private String imageUrl = "";
    private String title = "";
    private String source;
    private ArrayList<Integer> jlpt;
    private String messBtnAds;
    private boolean isDifficult;
    private String video;
    private int totalDownload;
    private int type = 0;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public double getPubdate() {
        return pubdate;
    }

    public void setPubdate(double pubdate) {
        this.pubdate = pubdate;
    }

    public BaseNewsItem(String id, String json, double pubdate) {
        this.id = id;
        this.json = json;
        this.pubdate = pubdate;
    }

    public BaseNewsItem() {
    }

    public boolean isDifficult() {
        return isDifficult;
    }

    public void setDifficult(boolean difficult) {
        isDifficult = difficult;
    }

    /**
     * Returns the video string itself, not a flag; hasVideo gives the boolean answer.
     */
    public String isVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getImageUrl() {
        if (imageUrl != null && !imageUrl.contains("http")) {
            return "https:" + imageUrl;
        }
        return imageUrl;
    }

    public boolean isNHK() {
        // getImageUrl only returns null when imageUrl is null, so this is false in that case and
        // otherwise is a substring test.
        return (getImageUrl() == null ? false : getImageUrl().contains("nhk.or.jp"));
    }

    public String getTitle() {
        return title;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Integer> getJlpt() {
        return jlpt;
    }

    public void setJlpt(ArrayList<Integer> jlpt) {
        this.jlpt = jlpt;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Returns early on null JSON, a null parse or a missing result. Gson's JsonSyntaxException on
     * malformed JSON is not caught here.
     */
    public void convertJson2Data() {
        if (getJson() == null) return;
        Gson gson = new Gson();
        NewsContentJson newsContentJson = gson.fromJson(getJson(), NewsContentJson.class);
        if (newsContentJson == null) return;
        NewsContentJson.Result result = newsContentJson.getResult();
        if (result == null) return;

        if (result.getContent() != null && result.getContent().getImage() != null) {
            setImageUrl(newsContentJson.getResult().getContent().getImage());
        }
        if (result.getTitle() != null)
            setTitle(newsContentJson.getResult().getTitle());
        if (result.getJlpt() != null)
            setJlpt(result.getJlpt());

        // An empty name link is treated like a missing one, so any existing source is kept.
        if (result.getNameLink() != null && !result.getNameLink().isEmpty()) {
            setSource(result.getNameLink());
        }
    }

    public String getMessBtnAds() {
        return messBtnAds;
    }

    public void setMessBtnAds(String messBtnAds) {
        this.messBtnAds = messBtnAds;
    }

    public int getTotalDownload() {
        return totalDownload;
    }

    public void setTotalDownload(int totalDownload) {
        this.totalDownload = totalDownload;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * An explicit video field wins. Otherwise this is a plain text search for a "video" key
     * followed by a string value, so a null value or a space after the colon does not match.
     */
    public boolean hasVideo() {
        if (video != null && !video.isEmpty()){
            return true;
        }
        if (json == null) {
            return false;
        }
        return json.contains("\"video\":\"");
    }
}
