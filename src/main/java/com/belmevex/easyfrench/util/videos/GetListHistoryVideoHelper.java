/*
 * Runs VideoDB.getHistoryVideos on a background thread and delivers the list to
 * listVideoDBCallback on the main thread. loadVideoCallBack fires first, before the query begins.
 */
package com.belmevex.easyfrench.util.videos;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.VideoDB;
import com.belmevex.easyfrench.listener.ListVideoDBCallback;
import com.belmevex.easyfrench.listener.LoadVideoCallBack;
import com.belmevex.easyfrench.model.videos.ListVideoObject;

import java.util.List;

/**
 * Loads the videos already watched from VideoDB off the main thread.
 */
public class GetListHistoryVideoHelper extends AsyncTask<Void, Void, List<ListVideoObject.VideoObject>> {

    private LoadVideoCallBack loadVideoCallBack;
    private ListVideoDBCallback listVideoDBCallback;

    public GetListHistoryVideoHelper(LoadVideoCallBack loadVideoCallBack, ListVideoDBCallback listVideoDBCallback) {
        this.loadVideoCallBack = loadVideoCallBack;
        this.listVideoDBCallback = listVideoDBCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the main thread before doInBackground starts.
        if (loadVideoCallBack != null) loadVideoCallBack.execute();
    }

    @Override
    protected List<ListVideoObject.VideoObject> doInBackground(Void... voids) {
        return VideoDB.getHistoryVideos();
    }

    @Override
    protected void onPostExecute(List<ListVideoObject.VideoObject> list) {
        super.onPostExecute(list);
        // A null callback is skipped; the list goes on exactly as VideoDB returned it.
        if (listVideoDBCallback != null) listVideoDBCallback.execute(list);
    }
}
