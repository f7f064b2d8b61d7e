/*
 * Loads history words from EasyNewsDB on a background thread, passing the first execute() argument
 * straight to getHistoryWords, and delivers the list to the post callback on the UI thread. The
 * pre callback runs first on the UI thread, before the query starts. Either callback may be null,
 * and a null one is skipped.
 */
package com.belmevex.easyfrench.util.word;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.EasyNewsDB;
import com.belmevex.easyfrench.listener.HistoryCallback;
import com.belmevex.easyfrench.listener.VoidCallback;
import com.belmevex.easyfrench.model.favorite_history.HistoryWord;

import java.util.List;

public class GetHistoryHelper extends AsyncTask<Integer, Void, List<HistoryWord>> {

    private HistoryCallback onPostExecute;
    private VoidCallback onPreExecute;

    public GetHistoryHelper(VoidCallback onPreExecute, HistoryCallback onPostExecute) {
        this.onPostExecute = onPostExecute;
        this.onPreExecute = onPreExecute;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (onPreExecute != null) onPreExecute.execute();
    }

    @Override
    protected List<HistoryWord> doInBackground(Integer... params) {
        return EasyNewsDB.getHistoryWords(params[0]);
    }

    @Override
    protected void onPostExecute(List<HistoryWord> list) {
        super.onPostExecute(list);
        if (onPostExecute != null) onPostExecute.execute(list);
    }
}
