package com.belmevex.easyfrench.model.word;

import com.belmevex.easyfrench.util.helper.CategoryServer;

/**
 * One notebook category, a row of `category` in the wordsreview database (see
 * CategoryItem_Table). id is the local key, given by the database on insert; date is the creation
 * time in epoch milliseconds. The sync columns work as in WordReviewItem, except that server_key is
 * -1 until the server has the category.
 */
public class CategoryItem {
    public int id;
    public String name;
    public long date;
    public int dirty;
    public int deleted;
    public int sync_timestamp;
    public int update_timestamp;
    public int server_key = -1;

    public CategoryItem() {
    }

    /**
     * A category pulled from the server, in step with it, so not dirty. The server's times are in
     * epoch seconds.
     */
    public CategoryItem(CategoryServer catServer) {
        this.name = catServer.getName();
        this.date = catServer.getCreatedAt() * 1000L;
        this.sync_timestamp = catServer.getUpdatedAt();
        this.update_timestamp = catServer.getUpdatedAt();
        this.server_key = catServer.getId();
    }

    /**
     * Marks a local change to push on the next sync, stamped with the current time in seconds.
     */
    public void changedDirty() {
        dirty = 1;
        update_timestamp = (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Keeps the row as deleted until the deletion is pushed.
     */
    public void changedDelete() {
        deleted = 1;
        changedDirty();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDate(long date) {
        this.date = date;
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
}
