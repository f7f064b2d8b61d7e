/*
 * Parses a song's timed lyrics. data lists one Datum per line, with its start and end times as
 * strings, the sentence and two translated forms. Gson fills the fields from their JSON keys.
 * selected is transient, so Gson neither reads nor writes it, and it only holds display state.
 */
package com.belmevex.easyfrench.model.videos;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a song's timed lyrics: each line with its start and end time and translations.
 */
public class LyricVideoObject {
    @SerializedName("data")
    private List<Datum> data;

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        /**
         * Gson accepts either key, start or startTime; end and endTime below work the same way.
         */
        @SerializedName(value = "start", alternate = "startTime")
        private String startTime;
        @SerializedName(value = "end", alternate = "endTime")
        private String endTime;
        @SerializedName("sentenceValue")
        private String sentenceValue;
        @SerializedName("sentenceVn")
        private String sentenceVn;
        @SerializedName("sentenceRo")
        private String sentenceRo;
        /**
         * Not part of the JSON, so it is false after parsing until setSelected changes it.
         */
        private transient boolean selected;

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getSentenceValue() {
            return sentenceValue;
        }

        public void setSentenceValue(String sentenceValue) {
            this.sentenceValue = sentenceValue;
        }

        public String getSentenceVn() {
            return sentenceVn;
        }

        public void setSentenceVn(String sentenceVn) {
            this.sentenceVn = sentenceVn;
        }

        public String getSentenceRo() {
            // Unlike the other text getters, this returns "" when the key is absent, so callers
            // get no null.
            return sentenceRo == null ? "" : sentenceRo;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
