package com.belmevex.easyfrench.model.videos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A page of the video API's song list: {"data": [video, ...]}, like the other list objects of
 * that API. A VideoObject is also a row of `video` in the favorite_video database (see
 * VideoObject_Table), where isFavorite and isSeen are 1 or 0.
 */
public class ListVideoObject {
    @SerializedName("data")
    private List<VideoObject> videoObjects;

    public List<VideoObject> getVideoObjects() {
        return videoObjects;
    }

    /**
     * url is the YouTube watch URL, videoLength the display text of the duration, view the view
     * count and levelId 11, 12 or 13 for easy, medium or difficult.
     */
    public static class VideoObject {
        int id;
        String name;
        String nameEn;
        String nameVn;
        String nameRo;
        String url;
        String thumbnail;
        int view;
        String videoLength;
        int levelId;
        String videoType;
        int isFavorite;
        int isSeen;

        public VideoObject() {
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getNameVn() {
            return nameVn;
        }

        public String getNameRo() {
            return nameRo;
        }

        public String getUrl() {
            return url;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public int getView() {
            return view;
        }

        public void setView(int view) {
            this.view = view;
        }

        public String getVideoLength() {
            return videoLength;
        }

        public int getLevelId() {
            return levelId;
        }

        public String getVideoType() {
            return videoType;
        }

        public void setIsFavorite(int isFavorite) {
            this.isFavorite = isFavorite;
        }

        public int getIsSeen() {
            return isSeen;
        }

        public void setIsSeen(int isSeen) {
            this.isSeen = isSeen;
        }
    }
}
