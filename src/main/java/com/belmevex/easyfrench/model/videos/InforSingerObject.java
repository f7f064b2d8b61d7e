/*
 * Gson model of one singer's details from the video API: a singer object with id, name and avatar.
 * Gson fills every field from JSON, and there are no setters.
 */
package com.belmevex.easyfrench.model.videos;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a singer's details from the video API.
 */
public class InforSingerObject {
    /**
     * Null when the reply has no singer key.
     */
    @SerializedName("singer")
    private Singer singer;

    public Singer getSinger() {
        return singer;
    }

    public static class Singer {
        @SerializedName("id")
        private int id;
        @SerializedName("name")
        private String name;
        @SerializedName("avatar")
        private String avatar;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }
}
