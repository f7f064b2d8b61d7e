package com.belmevex.easyfrench.model.word;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of a translate_a/single response (dt=t, rm, bd, ss): the translated sentences, the
 * dictionary terms per part of speech, and the synonym sets.
 */
public class GoogleTranslateJSONObject {
    @SerializedName("sentences")
    public List<Sentence> sentences;
    @SerializedName("dict")
    public List<Dict> dict;
    @SerializedName("synsets")
    public List<Synset> synsets;

    public static class Sentence {
        @SerializedName("trans")
        public String trans;
        @SerializedName("orig")
        public String orig;
        @SerializedName("src_translit")
        public String srcTranslit;
    }

    public static class Dict {
        @SerializedName("pos")
        public String pos;
        @SerializedName("terms")
        public List<String> terms;
    }

    /** The synonyms of one part of speech. */
    public static class Synset {
        @SerializedName("pos")
        public String pos;
        @SerializedName("entry")
        public List<Entry> entry;
    }

    public static class Entry {
        @SerializedName("synonym")
        public List<String> synonym;
    }
}
