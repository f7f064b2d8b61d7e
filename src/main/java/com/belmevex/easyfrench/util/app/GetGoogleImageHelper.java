/*
 * Finds an image URL for a name by fetching a Google image search results page with OkHttp and
 * pulling the first capture group of a regex supplied by the caller. The work runs in an AsyncTask
 * on the thread pool, and the callback runs on the UI thread only when a URL is found. Found URLs
 * are kept in a static map shared by all tasks and guarded by synchronizing on the map. showImage
 * loads such a URL into an ImageView with Glide, using a placeholder image.
 */
package com.belmevex.easyfrench.util.app;

import android.os.AsyncTask;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.belmevex.easyfrench.R;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetGoogleImageHelper {
    /**
     * Cache keyed by name alone, so a later lookup of the same name returns the stored URL even if
     * it passes a different regex.
     */
    private static HashMap<String, String> mapNameUrl = new HashMap<>();
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * IllegalArgumentException from Glide is ignored, so a bad target simply shows nothing.
     */
    public static void showImage(ImageView img, String url) {
        try {
            Glide.with(img)
                    .load(url)
                    .placeholder(R.drawable.ic_news)
                    .error(R.drawable.ic_news)
                    .into(img);
        } catch (IllegalArgumentException ignore) {
        }

    }

    public static void setImageInCard(GetGGImageCallback onPostListener, String name, String regex) {
        // THREAD_POOL_EXECUTOR lets several lookups run at once instead of waiting on AsyncTask's
        // serial executor.
        new TaskGetImage(onPostListener).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, name, regex);
    }

    private static class TaskGetImage extends AsyncTask<String, Void, String> {
        private GetGGImageCallback onPostListener;

        private TaskGetImage(GetGGImageCallback onPostListener) {
            this.onPostListener = onPostListener;
        }

        @Override
        protected String doInBackground(String... params) {
            String body = "";
            String url;

            // A cache hit returns at once without any network request.
            synchronized (mapNameUrl) {
                if (mapNameUrl.containsKey(params[0]))
                    return mapNameUrl.get(params[0]);
            }

            try {
                // The name is URL-encoded as UTF-8, so "chat noir" becomes q=chat+noir.
                url = String.format("https://www.google.com/search?source=lnms&tbm=isch&q=%s", URLEncoder.encode(params[0], "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                url = String.format("https://www.google.com/search?source=lnms&tbm=isch&q=%s", params[0]);
            } catch (NullPointerException ignore) {
                // A null name gives no result.
                return null;
            }
            Request request = new Request.Builder()
                    .addHeader("Accept", "text/html,application/xhtml+xml,application/xml;q=0.9,*/*;q=0.8")
                    .url(url)
                    .build();
            Response response;
            try {
                // If the request fails, body stays "" and the regex runs on an empty string, which
                // normally yields null; nothing is cached then, so the next call tries again.
                response = client.newCall(request).execute();
                if (response.body() != null)
                    body = response.body().string();

            } catch (IOException e) {
                e.printStackTrace();
            }

            // The first capture group of the given regex holds the image URL
            Pattern pattern = Pattern.compile(params[1]);
            Matcher matcher = pattern.matcher(body);

            if (matcher.find()) {
                // The regex must contain at least one capturing group, otherwise group(1) throws.
                String resultImage = matcher.group(1);
                synchronized (mapNameUrl) {
                    mapNameUrl.put(params[0], resultImage);
                }
                return resultImage;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            // Failed lookups are dropped silently; the callback never receives null.
            if (s != null && onPostListener != null) {
                onPostListener.onPost(s);
            }
        }
    }

    public interface GetGGImageCallback {
        void onPost(String url);
    }
}
