package com.belmevex.easyfrench.util.userprofile

import android.os.AsyncTask

import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.listener.ArrayStringCallback

/**
 * Counts the favorites off the main thread: favorite news first, favorite words second.
 */
class UserFavoriteHelper(private val onPostExecute: ArrayStringCallback?) : AsyncTask<Void, Void?, ArrayList<String>>() {

    override fun doInBackground(vararg voids: Void): ArrayList<String> {
        return try {
            arrayListOf(NewsOfflineDB.getNumFavoriteNews().toString(), WordReviewDB.getNumFavorite().toString())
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
