/*
 * Fetches an album description over HTTP on a background thread and parses the JSON body with Gson
 * into an AlbumObject. The optional load callback fires on the UI thread before the request
 * starts. The optional album callback receives the parsed object, or null, on the UI thread once
 * the task ends.
 */
package com.belmevex.easyfrench.util.videos;

import android.os.AsyncTask;

import com.belmevex.easyfrench.listener.AlbumInforCallBack;
import com.belmevex.easyfrench.listener.LoadAlbumCallBack;
import com.belmevex.easyfrench.model.videos.AlbumObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetListAlbumHelper extends AsyncTask<String, Void, AlbumObject> {

    private OkHttpClient client = new OkHttpClient();
    private LoadAlbumCallBack loadAlbumCallBack;
    private AlbumInforCallBack albumInforCallBack;

    public GetListAlbumHelper(LoadAlbumCallBack loadAlbumCallBack, AlbumInforCallBack albumInforCallBack) {
        this.loadAlbumCallBack = loadAlbumCallBack;
        this.albumInforCallBack = albumInforCallBack;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (loadAlbumCallBack != null) loadAlbumCallBack.execute();
    }

    @Override
    protected void onPostExecute(AlbumObject s) {
        super.onPostExecute(s);
        if (albumInforCallBack != null) albumInforCallBack.execute(s);
    }

    @Override
    protected AlbumObject doInBackground(String... strings) {
        // The first execute() argument is the URL to fetch, and any further arguments are ignored.
        Request request = new Request.Builder()
                .url(strings[0])
                .build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    return new Gson().fromJson(responseBody.string(), AlbumObject.class);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // Reached on an I/O failure, on JSON that does not parse, or when the response has no
        // body, so the album callback must cope with a null album.
        return null;
    }
}
