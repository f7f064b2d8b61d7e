package com.belmevex.easyfrench.model.news;

/**
 * A downloaded news audio file: its path and the title and image of its news.
 */
public class AudioItem {
    private String title;
    private String image;
    private String path;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
