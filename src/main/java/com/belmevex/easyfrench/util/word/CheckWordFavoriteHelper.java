/*
 * Checks on a background thread whether the word given as the first execute() argument is a
 * favorite in WordReviewDB, and hands the answer to the optional callback on the UI thread.
 */
package com.belmevex.easyfrench.util.word;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.WordReviewDB;
import com.belmevex.easyfrench.listener.BooleanCallback;

public class CheckWordFavoriteHelper extends AsyncTask<String, Void, Boolean> {

    private BooleanCallback onPost;

    public CheckWordFavoriteHelper(BooleanCallback onPost) {
        this.onPost = onPost;
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        return WordReviewDB.isFavorite(strings[0]);
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        if (onPost != null) onPost.execute(aBoolean);
    }
}
