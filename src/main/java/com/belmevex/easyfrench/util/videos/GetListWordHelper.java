/*
 * Downloads a vocabulary list over HTTP on a background thread and reshapes it into expandable
 * rows for a multi-item list adapter. Each Data entry becomes one HeaderVocabulary header that
 * holds its Listword entries as sub-items. The resulting list of headers goes to the post callback
 * on the UI thread, and the pre callback runs on the UI thread before the request.
 */
package com.belmevex.easyfrench.util.videos;

import android.content.Context;
import android.os.AsyncTask;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.belmevex.easyfrench.listener.ListWordCallBack;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.videos.HeaderVocabulary;
import com.belmevex.easyfrench.model.videos.ListWordObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetListWordHelper extends AsyncTask<String, Void, List<MultiItemEntity>> {

    private OkHttpClient client = new OkHttpClient();
    private WeakReference<Context> weakContext;
    private VoidCallback onPre;
    private ListWordCallBack onPost;

    public GetListWordHelper(Context context, VoidCallback onPre, ListWordCallBack onPost) {
        this.weakContext = new WeakReference<>(context);
        this.onPre = onPre;
        this.onPost = onPost;
    }

    @Override
    protected List<MultiItemEntity> doInBackground(String... strings) {
        // strings[0] is the URL, and other arguments are ignored.
        Request request = new Request.Builder()
                .url(strings[0]).build();
        try {
            Response response = client.newCall(request).execute();
            if (response != null) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String _listword = responseBody.string();
                    ListWordObject listWordObject = new Gson().fromJson(_listword, ListWordObject.class);
                    // A null parse result, or one whose data is null, yields null rather than an
                    // empty list.
                    if (listWordObject != null && listWordObject.getData() != null) {
                        List<MultiItemEntity> res = new ArrayList<>();
                        // Example: two Data entries with three and two words give a list of two
                        // headers holding three and two sub-items, in the order of the JSON
                        // arrays.
                        for (ListWordObject.Data data2 : listWordObject.getData()) {
                            HeaderVocabulary header = new HeaderVocabulary(data2.getSentenceValue());
                            ListWordObject.Listword[] list = data2.getListword();
                            for (ListWordObject.Listword listword : list) {
                                header.addSubItem(listword);
                            }
                            res.add(header);
                        }
                        return res;
                    } else return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        // I/O and JSON failures and a missing body all end here, so onPost receives null.
        return null;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        onPre.execute();
    }

    @Override
    protected void onPostExecute(List<MultiItemEntity> s) {
        super.onPostExecute(s);
        onPost.execute(s);
    }
}
