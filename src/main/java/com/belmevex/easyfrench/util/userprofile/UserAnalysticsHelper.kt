package com.belmevex.easyfrench.util.userprofile

import android.os.AsyncTask

import com.belmevex.easyfrench.database.EasyNewsDB
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.listener.ArrayStringCallback

/**
 * Counts off the main thread what the user has done in the app: news read, translations written
 * and words looked up, in that order.
 */
class UserAnalysticsHelper(private val onPostExecute: ArrayStringCallback?) : AsyncTask<String, Void?, ArrayList<String>>() {

    /**
     * Expects the user id. The translations are counted among the stored ones whose JSON names
     * this user, e.g. "user_id":12, (the comma keeps 12 from matching 123).
     */
    override fun doInBackground(vararg strings: String): ArrayList<String> {
        return try {
            arrayListOf(
                NewsOfflineDB.getNumNewsReaded().toString(),
                NewsOfflineDB.getNumTranslationHistory("\"user_id\":${strings[0]},").toString(),
                EasyNewsDB.getNumHistoryWords().toString()
            )
        } catch (e: IllegalStateException) {
            // The databases are not open yet: the callback gets an empty list.
            arrayListOf()
        }
    }

    override fun onPostExecute(result: ArrayList<String>) {
        super.onPostExecute(result)
        onPostExecute?.execute(result)
    }
}
