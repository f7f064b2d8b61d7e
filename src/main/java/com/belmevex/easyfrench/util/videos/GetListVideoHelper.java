package com.belmevex.easyfrench.util.videos;

import android.os.AsyncTask;

import com.belmevex.easyfrench.listener.ListVideoCallback;
import com.belmevex.easyfrench.listener.LoadVideoCallBack;
import com.belmevex.easyfrench.model.videos.ListVideoObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a video list JSON from the URL given as the first execute argument and parses it into
 * a ListVideoObject; only the first argument is used.
 */
public class GetListVideoHelper extends AsyncTask<String, Void, ListVideoObject> {

    private OkHttpClient client = new OkHttpClient();
    private LoadVideoCallBack loadVideoCallBack;
    private ListVideoCallback listVideoCallback;

    public GetListVideoHelper(LoadVideoCallBack loadVideoCallBack, ListVideoCallback listVideoCallback) {
        this.loadVideoCallBack = loadVideoCallBack;
        this.listVideoCallback = listVideoCallback;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (loadVideoCallBack != null) loadVideoCallBack.execute();
    }

    @Override
    protected void onPostExecute(ListVideoObject listVideoObject) {
        super.onPostExecute(listVideoObject);
        if (listVideoCallback != null) listVideoCallback.execute(listVideoObject);
    }

    @Override
    protected ListVideoObject doInBackground(String... strings) {
        Request request = new Request.Builder()
                .url(strings[0])
                .build();
        try {
            Response response = client.newCall(request).execute();
            ResponseBody responseBody = response.body();
            if (response.isSuccessful() && responseBody != null) {
                return new Gson().fromJson(responseBody.string(), ListVideoObject.class);
            }
            if (responseBody != null) responseBody.close();
        } catch (IOException | JsonSyntaxException | IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The callback receives null on a network failure, a parse failure or a bad URL.
        return null;
    }
}
