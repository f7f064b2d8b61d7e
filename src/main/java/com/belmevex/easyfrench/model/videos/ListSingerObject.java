/*
 * Gson model of the followed singers list from the video API: the list_folow array, each entry
 * with an id, name and avatar.
 */
package com.belmevex.easyfrench.model.videos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the followed singers list of the video API.
 */
public class ListSingerObject {
    /**
     * The JSON key is spelled list_folow, and the SerializedName must keep that exact spelling to
     * match it.
     */
    @SerializedName("list_folow")
    private List<ListFolow> listFolow;

    public List<ListFolow> getListFolow() {
        return listFolow;
    }

    public static class ListFolow {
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

        /**
         * The only setter, so the avatar can be replaced after parsing.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
