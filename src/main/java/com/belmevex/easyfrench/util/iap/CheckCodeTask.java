/*
 * Sends a user id and a code as form fields in a POST request off the UI thread. Gson parses the
 * JSON reply into an ObjectCheckCode, which is handed to the nested callback on the UI thread. A
 * network failure or unparseable reply yields null, which the callback still receives.
 */
package com.belmevex.easyfrench.util.iap;

import android.os.AsyncTask;

import com.belmevex.easyfrench.model.other.ObjectCheckCode;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class CheckCodeTask extends AsyncTask<String[], Void, ObjectCheckCode> {

    private CheckCodeCallback onPostCallback;

    public CheckCodeTask(CheckCodeCallback onPostCallback) {
        this.onPostCallback = onPostCallback;
    }

    @Override
    protected ObjectCheckCode doInBackground(String[]... strings) {
        // The task expects one String array holding the uid at index 0 and the code at index 1, as
        // in execute(new String[]{uid, code}).
        String uid = strings[0][0];
        String code = strings[0][1];
        FormBody formBody = new FormBody.Builder()
                .add("uid", uid)
                .add("code", code)
                .build();

        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("https://lessons-backend.example/api/code/active").post(formBody)
                .build();
        Response response = null;
        try {
            // If the call throws, response stays null and parsing is skipped, so the result is
            // null.
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Gson gson = new GsonBuilder().create();
        ObjectCheckCode result = null;
        try {
            // The body is parsed regardless of HTTP status.
            if(response != null && response.body() != null){
                result = gson.fromJson(response.body().string(), ObjectCheckCode.class);
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(ObjectCheckCode result) {
        super.onPostExecute(result);
        // The callback is invoked even when result is null.
        if(onPostCallback != null) onPostCallback.onPost(result);
    }

    /**
     * This callback receives the parsed reply, or null on failure.
     */
    public interface CheckCodeCallback{
        void onPost(ObjectCheckCode objectCheckCode);
    }
}
