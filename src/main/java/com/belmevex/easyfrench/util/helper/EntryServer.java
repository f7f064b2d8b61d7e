package com.belmevex.easyfrench.util.helper;

import com.belmevex.easyfrench.model.word.WordReviewItem;

/**
 * A notebook word as the sync server sends it (GET notebook), the word twin of CategoryServer.
 * Field names are the JSON keys. favorite is 1 or 0, sync_time is in epoch seconds, category_id is
 * the server id of the word's category and category_local its "$name$" list. Java getters and
 * setters, because SyncNoteWorker calls them by name. EntryServerPost and EntryServerPut are the
 * bodies of the create and update requests.
 */
public class EntryServer {
    private int id;
    private String name;
    private String phonetic;
    private String mean;
    private String kind;
    private int type;
    private int level;
    private int remember;
    private int favorite;
    private String comment;
    private int category_id;
    private String category_local;
    private int sync_time;
    private boolean deleted;

    /**
     * Takes the word's own fields from a local row, with its server keys and favorite as 1 or 0.
     */
    public EntryServer(WordReviewItem item) {
        this.id = item.getServer_key();
        this.name = item.getWord();
        this.phonetic = item.getPhonetic();
        this.mean = item.getMean();
        this.kind = item.getKind();
        this.type = item.getType();
        this.level = item.getLevel();
        this.remember = item.getRemember();
        this.favorite = item.isFavorite() ? 1 : 0;
        this.comment = item.getNote();
        this.category_id = item.getServer_key_category();
        this.category_local = item.getCategory_local();
        this.sync_time = item.getSync_timestamp();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getPhonetic() {
        return phonetic;
    }

    public String getMean() {
        return mean;
    }

    public String getKind() {
        return kind;
    }

    public int getType() {
        return type;
    }

    public int getLevel() {
        return level;
    }

    public int getRemember() {
        return remember;
    }

    public int getFavorite() {
        return favorite;
    }

    public String getComment() {
        return comment;
    }

    public int getCategory_id() {
        return category_id;
    }

    public String getCategory_local() {
        return category_local;
    }

    public int getSync_time() {
        return sync_time;
    }

    public boolean getDeleted() {
        return deleted;
    }

    /**
     * Body item of POST notebook: a new word for the server.
     */
    public static class EntryServerPost {
        private String name;
        private String phonetic;
        private int type;
        private String mean;
        private String kind;
        private int level;
        private int category_id;
        private String comment;
        private int remember;
        private int favorite;
        private String category_local;

        public void setName(String name) {
            this.name = name;
        }

        public void setPhonetic(String phonetic) {
            this.phonetic = phonetic;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setMean(String mean) {
            this.mean = mean;
        }

        public void setKind(String kind) {
            this.kind = kind;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setRemember(int remember) {
            this.remember = remember;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

        public void setCategory_local(String category_local) {
            this.category_local = category_local;
        }
    }

    /**
     * Body item of PUT notebook: the user's fields of a word the server has under id.
     */
    public static class EntryServerPut {
        private int id;
        private int category_id;
        private String comment;
        private int remember;
        private int favorite;
        private String category_local;

        public void setId(int id) {
            this.id = id;
        }

        public void setCategory_id(int category_id) {
            this.category_id = category_id;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setRemember(int remember) {
            this.remember = remember;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

        public void setCategory_local(String category_local) {
            this.category_local = category_local;
        }
    }
}
