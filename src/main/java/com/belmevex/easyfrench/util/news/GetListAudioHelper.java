/*
 * Scans a directory, given as the single execute argument, for .mp3 files and builds one AudioItem
 * per matching file off the main thread. The list then goes to the callback on the UI thread. Each
 * file name without .mp3 is looked up as a news id in the offline database to fill in the image
 * and title.
 */
package com.belmevex.easyfrench.util.news;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.NewsOfflineDB;
import com.belmevex.easyfrench.listener.ListAudioCallback;
import com.belmevex.easyfrench.model.news.AudioItem;
import com.belmevex.easyfrench.model.news.News;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetListAudioHelper extends AsyncTask<String, Void, List<AudioItem>> {

    private final ListAudioCallback listAudioCallback;

    public GetListAudioHelper(ListAudioCallback listAudioCallback) {
        this.listAudioCallback = listAudioCallback;
    }

    @Override
    protected List<AudioItem> doInBackground(String... f) {
        List<AudioItem> list = new ArrayList<>();
        // listFiles returns null when the path is not a directory or cannot be read, and that case
        // yields an empty list.
        File[] files = new File(f[0]).listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory() && file.getName().endsWith(".mp3") && !file.getName().contains("EASY_FRENCH")) {
                    AudioItem audioItem = new AudioItem();
                    audioItem.setPath(file.getAbsolutePath());
                    String id = file.getName().replace(".mp3", "");
                    News news = NewsOfflineDB.loadNewsById(id);
                    if (news != null) {
                        audioItem.setImage(news.getValue().getImage());
                        audioItem.setTitle(news.getValue().getTitle());
                    } else {
                        audioItem.setImage("");
                        audioItem.setTitle(id);
                    }
                    list.add(audioItem);
                }
            }
        }
        return list;
    }

    @Override
    protected void onPostExecute(List<AudioItem> list) {
        super.onPostExecute(list);
        // The callback is required, because it is called without a null check.
        listAudioCallback.execute(list);
    }
}
