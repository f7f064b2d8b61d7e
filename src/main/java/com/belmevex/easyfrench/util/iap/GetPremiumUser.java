/*
 * Fetches the premium user record with a GET request off the UI thread and parses the JSON body
 * into a PremiumUser. The result is delivered to the callback only when one was actually obtained.
 */
package com.belmevex.easyfrench.util.iap;

import android.os.AsyncTask;

import com.belmevex.easyfrench.model.userprofile.PremiumUser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class GetPremiumUser extends AsyncTask<Void, Void, PremiumUser> {

    private PremiumUserCallback callback;

    public GetPremiumUser(PremiumUserCallback callback) {
        this.callback = callback;
    }

    @Override
    protected PremiumUser doInBackground(Void... voids) {
        PremiumUser user = null;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder().url("https://premium-service.example/api/user/premium").build();
        try {
            Response response = client.newCall(request).execute();
            // Only successful (2xx) responses with a body are parsed. Other statuses leave the
            // user null.
            if (response.isSuccessful() && response.body() != null) {
                Gson gson = new Gson();
                user = gson.fromJson(response.body().string(), PremiumUser.class);
            }
        } catch (IOException | JsonSyntaxException e) {
            e.printStackTrace();
        }
        return user;
    }

    @Override
    protected void onPostExecute(PremiumUser user) {
        super.onPostExecute(user);
        // When the request or parsing fails, the callback is never called, so callers receive no
        // signal for failure.
        if (user == null) return;
        if (callback != null) callback.execute(user);
    }

    /**
     * This callback is invoked on the UI thread with a non-null PremiumUser.
     */
    public interface PremiumUserCallback {
        void execute(PremiumUser result);
    }
}
