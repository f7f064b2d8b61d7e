package com.belmevex.easyfrench.util.language

import android.content.Context
import android.database.sqlite.SQLiteException
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase
import com.belmevex.easyfrench.util.app.GlobalHelperKT
import com.belmevex.easyfrench.util.app.PreferenceHelper
import java.util.concurrent.ConcurrentHashMap

/**
 * Word suggestions for the search box, read from the offline dictionary of the current language.
 * Answers are cached per query until clear() is called (when the search screen closes).
 */
class QuickSuggest(private val context: Context) {
    private val preferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }

    /**
     * Up to LIMIT dictionary words starting with the query; isFrench reads the French headwords
     * (table frvi), otherwise the headwords of the other side (table vifr).
     */
    fun getSuggest(query: String, isFrench: Boolean): List<String> {
        val text = query.trim()
        if (text.isEmpty()) return emptyList()
        val key = "$isFrench|$text"
        cache[key]?.let { return it }
        val table = if (isFrench) "frvi" else "vifr"
        val result = arrayListOf<String>()
        try {
            val dbName = GlobalHelperKT.getDbName(preferenceHelper.getCurrentLanguageCode())
            val db = DictionarySQLiteDatabase.getInstance(context, dbName).readableDatabase
            db.rawQuery("SELECT DISTINCT word FROM $table WHERE word LIKE ? ORDER BY length(word) LIMIT $LIMIT", arrayOf("$text%"))
                .use { cursor -> while (cursor.moveToNext()) cursor.getString(0)?.let { result.add(it) } }
        } catch (e: SQLiteException) {
            return result
        }
        cache[key] = result
        return result
    }

    companion object {
        private const val LIMIT = 20
        private val cache = ConcurrentHashMap<String, List<String>>()

        @JvmStatic
        fun clear() = cache.clear()
    }
}
