/*
 * Sends handwritten strokes to a remote recognition endpoint and returns the candidate strings
 * from its reply. The task is started with the writing area width and height as its two execute()
 * arguments. On a background thread, createJson serializes the Ink strokes given to the
 * constructor together with that size. getListWord posts that JSON and reads the candidate array,
 * and the list then goes to the callback on the UI thread. Handled failures give an empty list
 * rather than null.
 */
package com.belmevex.easyfrench.util.word;

import android.os.AsyncTask;
import android.util.JsonWriter;

import com.belmevex.easyfrench.listener.ListStringCallback;
import com.belmevex.easyfrench.view.handwrite.Ink;
import com.belmevex.easyfrench.view.handwrite.PointXY;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;

public class GetWordByPathHelper extends AsyncTask<Integer, Void, List<String>> {

    private List<Ink> inks;
    private ListStringCallback suggestPathCallback;

    public GetWordByPathHelper(List<Ink> paths, ListStringCallback suggestPathCallback) {
        this.inks = paths;
        this.suggestPathCallback = suggestPathCallback;
    }

    @Override
    protected List<String> doInBackground(Integer... params) {
        // params[0] is the width and params[1] the height, so starting the task with fewer than
        // two arguments throws ArrayIndexOutOfBoundsException.
        return getListWord(params[0], params[1], inks);
    }

    @Override
    protected void onPostExecute(List<String> stringList) {
        super.onPostExecute(stringList);
        if (suggestPathCallback != null) {
            suggestPathCallback.execute(stringList);
        }
    }

    private static List<String> getListWord(int width, int height, List<Ink> inkXYS) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // A new client is built on every call, and only the connect phase is capped at two
        // seconds; reads use the client default.
        builder.connectTimeout(2000, TimeUnit.MILLISECONDS);
        OkHttpClient client = builder.build();
        String json = createJson(width, height, inkXYS);
        List<String> result = new ArrayList<>();

        // createJson returns null when writing fails, and then no request is sent and the empty
        // list is returned.
        if (json != null) {
            RequestBody body = RequestBody.create(
                    MediaType.parse("application/json; charset=utf-8"), json);
            Request request = new Request.Builder()
                    .url("https://inputtools.google.com/request?itc=ja-t-i0-handwrit&app=translate")
                    .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; WOW64) AppleWebKit/537.36 (KHTML, like Gecko) coc_coc_browser/53.2.123 Chrome/47.2.2526.123 Safari/537.36")
                    .post(body)
                    .build();
            try {
                Response res = client.newCall(request).execute();
                JSONArray arr = new JSONArray(res.body().string());
                // The candidates sit at arr[1][0][1]; a reply of another shape throws
                // JSONException, caught below, and the list keeps whatever was added before the
                // failure.
                JSONArray original = arr.getJSONArray(1);
                JSONArray items = original.getJSONArray(0).getJSONArray(1);
                if (items != null) {
                    for (int i = 0; i < items.length(); i++) {
                        result.add(items.getString(i));
                    }
                }
            } catch (IOException | JSONException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Builds one request object holding the writing area size, a cap of ten results, and an ink
     * array with three arrays per stroke: x values, y values and times.
     */
    private static String createJson(int width, int height, List<Ink> inkXYS) {
        StringWriter o = new StringWriter();
        JsonWriter writer = new JsonWriter(o);

        try {
            writer.beginObject();
            writer.name("api_level").value("537.36");
            writer.name("app_version").value(0.4);
            writer.name("input_type").value(0);
            writer.name("device").value("5.0 (Macintosh; Intel Mac OS X 10_8_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/35.0.1916.153 Safari/537.36");
            writer.name("options").value("enable_pre_space");
            writer.name("requests");
            writer.beginArray();
            writer.beginObject();
            writer.name("writing_guide");
            writer.beginObject();
            writer.name("writing_area_width").value(width);
            writer.name("writing_area_height").value(height);
            writer.endObject();
            writer.name("pre_context").value("");
            writer.name("max_num_results").value(10);
            writer.name("max_completions").value(0);
            writer.name("ink");
            writer.beginArray();
            for (Ink p : inkXYS) {
                writer.beginArray();
                // Each coordinate array is written by its own JsonWriter into a string and
                // embedded as a string value, so the output first holds quoted arrays such as
                // "[1,2]", which the regex on return unquotes.
                StringWriter _x = new StringWriter();
                JsonWriter x = new JsonWriter(_x);
                StringWriter _y = new StringWriter();
                JsonWriter y = new JsonWriter(_y);
                StringWriter _t = new StringWriter();
                JsonWriter t = new JsonWriter(_t);
                x.beginArray();
                y.beginArray();
                t.beginArray();
                List<PointXY> points = p.getPoints();
                List<Float> times = p.getTimes();
                for (int i = 0; i < points.size(); i++) {
                    x.value(points.get(i).getX());
                    y.value(points.get(i).getY());
                    // A stroke with fewer times than points gets a shorter time array, and times
                    // beyond the point count are dropped.
                    if (i < times.size()) {
                        t.value(times.get(i));
                    }
                }
                x.endArray();
                y.endArray();
                t.endArray();
                writer.value(_x.toString());
                writer.value(_y.toString());
                writer.value(_t.toString());
                x.flush();
                y.flush();
                t.flush();
                x.close();
                y.close();
                t.close();
                writer.endArray();
            }
            writer.endArray();
            writer.endObject();
            writer.endArray();
            writer.endObject();
            writer.flush();
            writer.close();
            // Strips every quote directly before [ or after ], turning "[1,2]" into [1,2]; any
            // other string value that starts with [ or ends with ] would be changed the same way.
            return o.toString().replaceAll("\"\\[", "[").replaceAll("]\"", "]");
        } catch (IOException | ConcurrentModificationException e) {
            e.printStackTrace();
        }
        return null;
    }
}
