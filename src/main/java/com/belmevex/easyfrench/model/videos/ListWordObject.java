/*
 * Parses a song's vocabulary. data holds one Data per lyric sentence, each with the sentence text
 * and its words. Listword also serves as a row type of a multi-type list, so parsed words can go
 * into that list as they are, under their sentence's header.
 */
package com.belmevex.easyfrench.model.videos;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a song's vocabulary: for each lyric sentence, its words with reading and meaning.
 */
public class ListWordObject {
    /**
     * Null when the JSON has no data key; unlike getListword, there is no empty fallback here.
     */
    @SerializedName("data")
    private Data[] data;

    public Data[] getData() {
        return data;
    }

    public static class Data {
        @SerializedName("sentenceValue")
        private String sentenceValue;
        @SerializedName("listword")
        private Listword[] listword;

        public String getSentenceValue() {
            return sentenceValue;
        }

        public Listword[] getListword() {
            // A missing listword key gives an empty array, so callers can loop without a null
            // check.
            return listword == null ? new Listword[0] : listword;
        }
    }

    /** A word row of the vocabulary list, shown under its sentence's HeaderVocabulary. */
    public static class Listword implements MultiItemEntity {
        @SerializedName("componentValue")
        private String componentValue;
        @SerializedName("meaning")
        private String meaning;
        @SerializedName("phonetic")
        private String phonetic;

        public String getComponentValue() {
            return componentValue;
        }

        /**
         * The only setter of a word, so its displayed text can be replaced after parsing.
         */
        public void setComponentValue(String componentValue) {
            this.componentValue = componentValue;
        }

        public String getMeaning() {
            return meaning;
        }

        public String getPhonetic() {
            return phonetic;
        }

        /** VocabularyAdapter.TYPE_ITEM_VOCABULARY */
        @Override
        public int getItemType() {
            // Type 1 separates word rows from header rows, which return 0.
            return 1;
        }
    }
}
