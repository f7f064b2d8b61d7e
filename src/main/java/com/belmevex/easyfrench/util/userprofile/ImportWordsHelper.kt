/*
 * Imports every word of one level from a bundled asset into the review database on a background
 * thread. The level is the only execute parameter. The callbacks fire before the work, with a
 * running count after each save, and with the final result.
 */
package com.belmevex.easyfrench.util.userprofile

import android.content.Context
import android.os.AsyncTask

import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.listener.BooleanCallback
import com.belmevex.easyfrench.listener.IntegerCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper

import java.util.regex.Pattern

class ImportWordsHelper(
    private var context: Context?,
    private val onPreExecute: VoidCallback?,
    private val onProgressUpdate: IntegerCallback?,
    private val onPostExecute: BooleanCallback?
) : AsyncTask<Int, Void, Boolean>() {
    /**
     * Lazy, so it is first built in doInBackground while context is still set.
     */
    private val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }

    override fun onPreExecute() {
        super.onPreExecute()
        onPreExecute?.execute()
    }

    override fun doInBackground(vararg params: Int?): Boolean {
        val level = params[0] ?: return false

        var data = ""
        // If the asset does not fit in memory, data stays empty, nothing is saved, and the task
        // still returns true.
        try {
            data = StringHelper.getStringFromAsset(context!!, "free_notebook/d_level.txt") ?: ""
        } catch (e: OutOfMemoryError) {
        }

        // Asset entries have the form "word:level"
        val p = Pattern.compile("([^:\\d])*:${level}")
        val m = p.matcher(data)

        var index = 0
        while (m.find()) {
            // The character class also admits newlines, so a match such as "\nchat:1" becomes
            // "chat" only after the replace and the trim.
            val word = m.group(0)?.replace(":$level", "")?.trim()
            WordReviewDB.saveWordReview(
                WordReviewItem(word, preferenceHelper.getLearningMode(), level)
            )
            index++
            onProgressUpdate?.execute(index)
        }
        return true
    }

    override fun onPostExecute(result: Boolean) {
        super.onPostExecute(result)
        context = null
        onPostExecute?.execute(result)
    }
}
