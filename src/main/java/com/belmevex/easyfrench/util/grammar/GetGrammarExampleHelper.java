/*
 * Downloads the example list for one grammar entry over HTTP off the UI thread. Gson parses the
 * response body into an ExampleJSONObject, which is handed to the callback on the UI thread. Any
 * network or JSON error yields null, so callers must handle a null result.
 */
package com.belmevex.easyfrench.util.grammar;

import android.os.AsyncTask;

import com.belmevex.easyfrench.listener.ExampleJSONObjectCallback;
import com.belmevex.easyfrench.model.grammar.ExampleJSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetGrammarExampleHelper extends AsyncTask<String, Void, ExampleJSONObject> {

    private ExampleJSONObjectCallback onPost;

    public GetGrammarExampleHelper(ExampleJSONObjectCallback onPost) {
        this.onPost = onPost;
    }

    @Override
    protected ExampleJSONObject doInBackground(String... objs) {
        // No separator is inserted, so the base in objs[0] must end with a slash. For example,
        // base "b/" and id "12" give "b/list_examples/12".
        String url = objs[0] + "list_examples/" + objs[1];

        Request request = new Request.Builder().url(url).build();
        Gson gson = new Gson();
        ExampleJSONObject obj = null;
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            // The body is parsed whatever the HTTP status is, so an error page that fails to parse
            // ends as null.
            if(response.body() != null) obj = gson.fromJson(response.body().string(), ExampleJSONObject.class);
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace(); }
        return obj;
    }

    @Override
    protected void onPostExecute(ExampleJSONObject result) {
        super.onPostExecute(result);
        if(onPost != null) onPost.execute(result);
    }
}
