package com.belmevex.easyfrench.util

import android.content.Context
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper

/**
 * The tags the user gave a word in the notebook: its learning level (e.g. "DELF A2"), its
 * categories and the favourite mark. Reads the database: call it off the main thread.
 */
object WordTagsHelper {
    /**
     * onResult gets the tags joined for display, the level, the favourite flag and the single tags;
     * a word that is not in the notebook gives "", 0, false and null.
     */
    fun getWordTags(
        context: Context, word: String,
        onResult: (tag: String, level: Int, isFavorite: Boolean, tags: ArrayList<String>?) -> Unit
    ) {
        val item = WordReviewDB.loadWord(word)
        if (item == null) {
            onResult("", 0, false, null)
            return
        }
        val tags = arrayListOf<String>()
        val level = item.level ?: 0
        val levelText = StringHelper.convertNumberLevelToTextLevel(level)
        if (levelText.isNotEmpty()) tags.add("${PreferenceHelper(context, "com.belmevex.easyfrench").getLearningLevelLabel()} $levelText")
        item.category?.split(",")?.map { it.trim() }?.filter { it.isNotEmpty() }?.let { tags.addAll(it) }
        val isFavorite = item.isFavorite == true
        if (isFavorite) tags.add("♥")
        onResult(tags.joinToString(" · "), level, isFavorite, tags)
    }
}
