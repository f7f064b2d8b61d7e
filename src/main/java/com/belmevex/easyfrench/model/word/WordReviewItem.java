package com.belmevex.easyfrench.model.word;

import com.belmevex.easyfrench.model.news.WordReview;
import com.belmevex.easyfrench.model.offline_dictionary.Grammar;
import com.belmevex.easyfrench.model.offline_dictionary.Word;
import com.belmevex.easyfrench.util.helper.EntryServer;

/**
 * One notebook word, a row of `word_review` in the wordsreview database (see WordReviewItem_Table).
 * category holds local category ids each wrapped in single quotes and category_local the category
 * names each wrapped in dollar signs (see WordReviewDB). type is the learning mode the word was
 * saved under, -1 when none was given. The sync columns follow the server: dirty is 1 while a
 * local change waits to be pushed, deleted is 1 for a row kept only to push its deletion, the
 * timestamps are epoch seconds and server_key is the id on the server, 0 before the first push.
 */
public class WordReviewItem {
    public String word;
    public String phonetic;
    public String kind;
    public String mean;
    public String note;
    public boolean isFavorite;
    public int level;
    public int remember;
    public int type = -1;
    public String category;
    public String tagColor;
    public int dirty;
    public int deleted;
    public int sync_timestamp;
    public int update_timestamp;
    public int server_key;
    public int server_key_category;
    public String category_local;

    public WordReviewItem() {
    }

    public WordReviewItem(String word, String phonetic, String mean, String note, int level, boolean isFavorite, int remember) {
        this.word = word;
        this.phonetic = phonetic;
        this.mean = mean;
        this.note = note;
        this.level = level;
        this.isFavorite = isFavorite;
        this.remember = remember;
    }

    /**
     * A word imported at a level for one learning mode (type).
     */
    public WordReviewItem(String word, int type, int level) {
        this.word = word;
        this.type = type;
        this.level = level;
    }

    public WordReviewItem(WordReview wordReview) {
        this.word = wordReview.getWord();
        this.level = wordReview.getLevel();
        this.isFavorite = wordReview.getFavorite();
        this.phonetic = wordReview.getPhonetic();
        this.mean = wordReview.getMean();
        this.note = wordReview.getNote();
        this.remember = wordReview.getRemember();
        this.kind = wordReview.getKind();
        this.category = wordReview.getCategory();
    }

    /**
     * A word looked up in the offline dictionary, with its pronunciation and short meaning.
     */
    public WordReviewItem(Word word) {
        this.word = word.getWord();
        this.phonetic = word.getPronounceStr();
        this.mean = word.getShortMean(false);
        this.isFavorite = Boolean.TRUE.equals(word.isFavorite());
    }

    /**
     * A grammar point looked up in the offline dictionary, saved under its title.
     */
    public WordReviewItem(Grammar grammar) {
        this.word = grammar.getTitle();
        this.isFavorite = Boolean.TRUE.equals(grammar.isFavorite());
    }

    /**
     * A word pulled from the server: it is in step with the server, so it is not dirty, and both
     * timestamps take the server's sync time. category is left for the caller to resolve from
     * category_local.
     */
    public WordReviewItem(EntryServer entry) {
        this.word = entry.getName();
        this.phonetic = entry.getPhonetic();
        this.kind = entry.getKind();
        this.mean = entry.getMean();
        this.note = entry.getComment();
        this.isFavorite = entry.getFavorite() == 1;
        this.level = entry.getLevel();
        this.remember = entry.getRemember();
        this.type = entry.getType();
        this.server_key = entry.getId();
        this.server_key_category = entry.getCategory_id();
        this.category_local = entry.getCategory_local();
        this.sync_timestamp = entry.getSync_time();
        this.update_timestamp = entry.getSync_time();
    }

    public void toogleFavorite() {
        isFavorite = !isFavorite;
    }

    /**
     * Marks a local change to push on the next sync, stamped with the current time in seconds.
     */
    public void changedDirty() {
        dirty = 1;
        update_timestamp = (int) (System.currentTimeMillis() / 1000);
    }

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public void setPhonetic(String phonetic) {
        this.phonetic = phonetic;
    }

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }

    public String getMean() {
        return mean;
    }

    public void setMean(String mean) {
        this.mean = mean;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getRemember() {
        return remember;
    }

    public void setRemember(int remember) {
        this.remember = remember;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getTagColor() {
        return tagColor;
    }

    public void setTagColor(String tagColor) {
        this.tagColor = tagColor;
    }

    public int getDirty() {
        return dirty;
    }

    public void setDirty(int dirty) {
        this.dirty = dirty;
    }

    public int getDeleted() {
        return deleted;
    }

    public int getSync_timestamp() {
        return sync_timestamp;
    }

    public void setSync_timestamp(int sync_timestamp) {
        this.sync_timestamp = sync_timestamp;
    }

    public int getUpdate_timestamp() {
        return update_timestamp;
    }

    public int getServer_key() {
        return server_key;
    }

    public void setServer_key(int server_key) {
        this.server_key = server_key;
    }

    public int getServer_key_category() {
        return server_key_category;
    }

    public void setServer_key_category(int server_key_category) {
        this.server_key_category = server_key_category;
    }

    public String getCategory_local() {
        return category_local;
    }

    public void setCategory_local(String category_local) {
        this.category_local = category_local;
    }
}
