/*
 * Counts the news items read on each of the seven days ending at a given timestamp, off the main
 * thread, and passes the list to a callback on the UI thread. The caller passes today's timestamp
 * as the single execute argument. The loop steps back one day at a time, so index 0 holds six days
 * ago and index 6 holds today.
 */
package com.belmevex.easyfrench.util.mpchart;

import android.os.AsyncTask;

import com.belmevex.easyfrench.database.NewsOfflineDB;
import com.belmevex.easyfrench.listener.DailyActiveCallback;
import com.belmevex.easyfrench.util.app.GlobalHelper;

import java.util.ArrayList;

public class DailyActiveHelper extends AsyncTask<Long, Void, ArrayList<Integer>> {
    private DailyActiveCallback onPostExecute;

    public DailyActiveHelper(DailyActiveCallback onPostExecute) {
        this.onPostExecute = onPostExecute;
    }

    @Override
    protected ArrayList<Integer> doInBackground(Long... t) {
        ArrayList<Integer> data = new ArrayList<>();
        long timestampToday = t[0];
        // read counts for the last seven days, oldest first
        for(int i = 6; i >= 0; i--) {
            long timestamp = timestampToday - (long) i * GlobalHelper.ONE_DAY_MILIS;
            int num_news_of_day = NewsOfflineDB.getNumNewsReadedDay(timestamp);
            data.add(num_news_of_day);
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<Integer> result) {
        super.onPostExecute(result);
        // With no callback set, the computed counts are simply discarded.
        if(onPostExecute != null) onPostExecute.execute(result);
    }
}
