/*
 * Gson model of an album list from the video API: a data array of albums, each with an id, title,
 * English name, image and video count. Gson fills the private fields through their SerializedName
 * keys, so the JSON keys, not the Java names, must match the API.
 */
package com.belmevex.easyfrench.model.videos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of an album list of the video API.
 */
public class AlbumObject {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("id")
        private int id;
        @SerializedName("title")
        private String title;
        /**
         * Read from the JSON key name_en.
         */
        @SerializedName("name_en")
        private String nameEn;
        @SerializedName("image")
        private String image;
        /**
         * A primitive int, so a missing count_video leaves 0.
         */
        @SerializedName("count_video")
        private int countVideo;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getNameEn() {
            return nameEn;
        }

        public String getImage() {
            return image;
        }

        /**
         * The only setter, so the image can be replaced after parsing.
         */
        public void setImage(String image) {
            this.image = image;
        }

        public int getCountVideo() {
            return countVideo;
        }
    }
}
