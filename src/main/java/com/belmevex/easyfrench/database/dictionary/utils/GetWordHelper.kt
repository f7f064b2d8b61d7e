/*
 * Looks up dictionary entries for a search text by one of three routes: machine translation only,
 * an online repository search, or an offline SQLite full-text search. searchWordObservable wraps
 * searchWord in a Single, and searchWord picks the route from whether the language has a local
 * database and whether the network is up. Three paging offsets persist across calls and grow by
 * the number of rows each stage returns, so repeated calls fetch the next page until refresh()
 * zeroes them. getWordOCR does one exact lookup in frvi, and createNewWord turns each cursor row
 * into a Word.
 */
package com.belmevex.easyfrench.database.dictionary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build
import com.belmevex.easyfrench.api.dictionary.online.DictionaryRepository
import com.belmevex.easyfrench.base.BaseReactiveFunction
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.TranslateDirectlyHelper
import com.belmevex.easyfrench.util.app.GlobalHelperKT
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.viewmodel.SearchViewModel
import io.reactivex.Observable
import io.reactivex.Single

class GetWordHelper(private val sqliteOpenHelper: SQLiteOpenHelper, private val context: Context) : BaseReactiveFunction {

    private val TABLE_FRVI = "frvi"
    private val TABLE_VIFR = "vifr"
    /**
     * offset1 drives the online page number and the offline first-direction LIMIT, offset2 the
     * offline other-direction LIMIT, and offset3 the tone-swap retry LIMIT.
     */
    var offset1: Int = 0
    var offset2: Int = 0
    var offset3: Int = 0
    private val preferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }
    private val dictionaryRepository by lazy { DictionaryRepository() }
    var isNewQuery = true

    fun refresh() {
        offset1 = 0
        offset2 = 0
        offset3 = 0
        isNewQuery = true
    }

    /**
     * An empty list leaves every offset unchanged. Index 0 maps to offset1, 1 to offset2 and any
     * other value to offset3; for example, 20 words at index 1 move offset2 from 0 to 20.
     */
    private fun updateOffset(words: List<Word>, offsetIndex: Int) {
        if (words.isEmpty()) return
        when (offsetIndex) {
            0 -> {
                offset1 += words.size
            }
            1 -> {
                offset2 += words.size
            }
            else -> {
                offset3 += words.size
            }
        }
    }

    private fun searchWord(
        searchText: String,
        limit: Int,
        language: String,
        isFromQuickSearch: Boolean = false
    ): List<Word> {
        // Languages without a local database skip both searches. The result is only a
        // French-to-current-language translation, or an empty list when the translation yields
        // nothing.
        if (!GlobalHelperKT.isSupportDb(language)) {
            val word = arrayListOf<Word>()
            autoTranslate(word, searchText, "fr", preferenceHelper.getCurrentLanguageCode())
            return word
        }
        // The limit argument only matters offline; the online path always requests
        // SearchViewModel.DEFAULT_LIMIT rows.
        return if (NetworkHelper.isNetWork(context)) {
            searchWordOnline(searchText, language, isFromQuickSearch)
        } else {
            searchWordOffline(searchText, limit)
        }
    }

    private fun searchWordOnline(
        searchText: String,
        language: String,
        isFromQuickSearch: Boolean = false
    ): List<Word> {
        var lang_from = "fr"
        var lang_to = language
        var query_mode = "frvi"
        // French-to-Vietnamese is used when the search comes from quick search, or when the mode
        // isn't SEARCH_VF and the text has no Vietnamese characters; otherwise the direction flips
        // and the source and target languages swap.
        if (isFromQuickSearch || (preferenceHelper.getSearchingMode() != GlobalHelperKT.SearchingMode.SEARCH_VF && !StringHelper.containVietnamese(
                searchText
            ))
        ) {
            query_mode = "frvi"
        } else {
            query_mode = "vifr"
            lang_from = language
            lang_to = "fr"
        }
        // Only French-side queries are normalised to lower case; Vietnamese text is sent as typed.
        val querySearchOnline = if (query_mode == "frvi") {
            StringHelper.toNormalLowerText(searchText)
        } else {
            searchText
        }
        val words = arrayListOf<Word>()
        var isResponseLanguageNotCurrent = false
        var isFound = false
        // The page number comes from offset1: with a limit of 20 and offset1 at 40, page 3 is
        // requested. Both flags are read right after this call returns, so they only reflect
        // callbacks run during the call.
        var offsetUpdate: List<Word> = dictionaryRepository.searchWord(
            query_mode,
            querySearchOnline,
            language,
            offset1 / SearchViewModel.DEFAULT_LIMIT + 1,
            SearchViewModel.DEFAULT_LIMIT,
            isFromQuickSearch,
            { result ->
                isResponseLanguageNotCurrent = (result != language)
            },
            { result ->
                isFound = result == true
            })
        // Found results are kept and advance offset1 so the next call asks for the following page.
        if (offsetUpdate.isNotEmpty() && isFound) {
            words.addAll(offsetUpdate)
            updateOffset(offsetUpdate, 0)
        }
        // A response in the wrong language, or no match, discards the results and uses a machine
        // translation instead; tw and cn are mapped to zh-TW and zh-CN for the translator.
        if (isResponseLanguageNotCurrent || !isFound) {
            words.clear()
            if (lang_to == "tw") {
                autoTranslate(words, searchText, lang_from, "zh-TW")
            } else if (lang_to == "cn") {
                autoTranslate(words, searchText, lang_from, "zh-CN")
            } else {
                autoTranslate(words, searchText, lang_from, lang_to)
            }
        } else if (language != "fr" && !StringHelper.matchWord(searchText, words.toList())) {
            if (lang_to == "tw") {
                autoTranslate(words, searchText, lang_from, "zh-TW")
            } else if (lang_to == "cn") {
                autoTranslate(words, searchText, lang_from, "zh-CN")
            } else {
                autoTranslate(words, searchText, lang_from, lang_to)
            }
        }
        // Entries returned without the found flag come after the translation and still advance
        // offset1.
        if (offsetUpdate.isNotEmpty() && !isFound) {
            words.addAll(offsetUpdate)
            updateOffset(offsetUpdate, 0)
        }
        return words
    }

    /**
     * Runs up to three full-text passes: the chosen direction, then the opposite direction if the
     * first found nothing, then a tone-mark-swapped retry for Vietnamese searches still short of
     * the limit.
     */
    private fun searchWordOffline(searchText: String, limit: Int): List<Word> {
        // Alternative Vietnamese tone-mark placements that should match each other
        val mapPatternSpecialToNormal = hashMapOf(
            "òa" to "oà",
            "óa" to "oá",
            "ỏa" to "oả",
            "õa" to "oã",
            "ọa" to "oạ",
            "òe" to "oè",
            "óe" to "oé",
            "ỏe" to "oẻ",
            "õe" to "oẽ",
            "ọe" to "oẹ",
            "ùy" to "uỳ",
            "úy" to "uý",
            "ủy" to "uỷ",
            "ũy" to "uỹ",
            "ụy" to "uỵ"
        )

        var query_mode = "vifr"
        var other_mode = "frvi"
        var isSearchByVietnamese = false
        // Unlike the online path, there is no quick-search override here, so Vietnamese characters
        // or SEARCH_VF mode always select vifr first.
        if (preferenceHelper.getSearchingMode() == GlobalHelperKT.SearchingMode.SEARCH_VF || StringHelper.containVietnamese(
                searchText
            )
        ) {
            query_mode = "vifr"
            other_mode = "frvi"
            isSearchByVietnamese = true
        } else {
            query_mode = "frvi"
            other_mode = "vifr"
        }
        val querySearchOffline = if (query_mode == "frvi") {
            StringHelper.toNormalLowerText(searchText)
        } else {
            searchText
        }

        val querySearchEscape = StringHelper.escapeStringToQuery(querySearchOffline)
        // In FTS MATCH syntax, ^ anchors to the first token and * makes a prefix query. So "a"
        // becomes "^a" (whole first token) while "cha" becomes "^cha*" (any first token starting
        // with cha).
        var querySearchPlus = "^$querySearchEscape${if (querySearchEscape.length == 1) "" else "*"}"

        val words = arrayListOf<Word>()
        // LIMIT offset1, limit skips rows already paged through. Any hit here returns at once and
        // skips the later passes.
        var offsetUpdate = getWordsByQuery(
            "SELECT * FROM " + query_mode + " WHERE "+ matchClause(TABLE_FRVI, query_mode, querySearchPlus) + " LIMIT " + offset1 + ", " + limit,
            query_mode,
            matchArgs(TABLE_FRVI, query_mode, querySearchPlus)
        )
        if (offsetUpdate.isNotEmpty()) {
            words.addAll(offsetUpdate)
            updateOffset(offsetUpdate, 0)
            return words
        }

        // Nothing found: fall back to the other dictionary direction
        val querySearchOther = if (other_mode == "frvi") {
            StringHelper.toNormalLowerText(searchText)
        } else {
            searchText
        }
        // This pattern always gets the trailing *, even for a one-character query.
        val otherPattern = "^${
            StringHelper.escapeStringToQuery(
                querySearchOther
            )
        }*"
        // words is still empty at this point, so limit - words.size equals limit.
        offsetUpdate = getWordsByQuery(
            "SELECT * FROM " + other_mode + " WHERE " + matchClause(TABLE_FRVI, other_mode, otherPattern) + " LIMIT " + offset2 + ", " + (limit - words.size),
            other_mode,
            matchArgs(TABLE_FRVI, other_mode, otherPattern)
        )
        words.addAll(offsetUpdate)
        updateOffset(offsetUpdate, 1)

        // Only Vietnamese searches that still have fewer than limit rows go on to the tone-swap
        // retry.
        if (!isSearchByVietnamese || words.size >= limit) return words
        querySearchPlus = "^${querySearchEscape}${if (querySearchEscape.length == 1) "" else "*"}"
        // Retry with the first matching tone-mark placement swapped
        var isCorrectPattern = false
        // Only the first pair found, in HashMap iteration order, is swapped, in either direction,
        // and every occurrence of it is replaced: "^hòa*" becomes "^hoà*".
        for (patternSpecialToNormal in mapPatternSpecialToNormal) {
            if (querySearchPlus.contains(patternSpecialToNormal.key)) {
                querySearchPlus =
                    querySearchPlus.replace(patternSpecialToNormal.key, patternSpecialToNormal.value)
                isCorrectPattern = true
                break
            } else if (querySearchPlus.contains(patternSpecialToNormal.value)) {
                querySearchPlus =
                    querySearchPlus.replace(patternSpecialToNormal.value, patternSpecialToNormal.key)
                isCorrectPattern = true
                break
            }
        }
        // The text has none of the listed tone placements, so a retry would repeat the first
        // query.
        if (!isCorrectPattern) return words
        offsetUpdate = getWordsByQuery(
            "SELECT * FROM " + query_mode + " WHERE "+ matchClause(TABLE_FRVI, query_mode, querySearchPlus) + " LIMIT " + offset3 + ", " + limit,
            query_mode,
            matchArgs(TABLE_FRVI, query_mode, querySearchPlus)
        )
        words.addAll(offsetUpdate)
        updateOffset(offsetUpdate, 2)
        return words
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun matchClause(TABLE_FRVI: String, selectedTable: String, pattern: String): String {
        // On API 25 and lower the whole FTS table is matched, which covers every column; newer
        // versions match word, plus keyword for frvi.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return "$selectedTable match ?"
        }
        return "word match ?${if (selectedTable == TABLE_FRVI) " or keyword match ?" else ""}"
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun matchArgs(TABLE_FRVI: String, selectedTable: String, pattern: String): Array<String> {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            return arrayOf(pattern)
        }
        return if (selectedTable == TABLE_FRVI) arrayOf(pattern, pattern.replace("^", "*")) else arrayOf(pattern)
    }

    /**
     * A null translation, or one without a Word, leaves the list untouched; otherwise the Word is
     * inserted at index 0 so it is listed first.
     */
    private fun autoTranslate(word: MutableList<Word>, text: String, lang_from: String, lang_to: String) {
        val result = TranslateDirectlyHelper().translate(lang_from, lang_to, text)
        val asWord = result?.asWord
        if (asWord != null) {
            if (word.isNotEmpty()) {
                word.add(0, asWord)
            } else {
                word.add(asWord)
            }
        }
    }

    private fun getWordsByQuery(query: String, selectedTable: String): List<Word> {
        return getWordsByQuery(query, selectedTable, null)
    }

    /**
     * A SQLiteException is logged and whatever was collected is returned, which is an empty list
     * when the query itself fails. The cursor is closed in finally either way.
     */
    private fun getWordsByQuery(query: String, selectedTable: String, args: Array<String>?): List<Word> {
        val words = arrayListOf<Word>()
        try {
            val db = sqliteOpenHelper.readableDatabase
            val cursor = db.rawQuery(query, args)
            try {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val word = createNewWord(cursor, selectedTable) ?: continue
                    words.add(word)
                    cursor.moveToNext()
                }
            } finally {
                cursor.close()
            }
        } catch (sqlException: SQLiteException) {
            sqlException.printStackTrace()
        }
        return words
    }

    /**
     * searchWord runs inside the Single built by createSingle rather than at the time of this
     * call.
     */
    fun searchWordObservable(
        searchText: String,
        limit: Int,
        language: String,
        isFromQuickSearch: Boolean = false
    ): Single<List<Word>?> {
        return createSingle {
            return@createSingle searchWord(searchText, limit, language, isFromQuickSearch)
        }
    }

    /**
     * The query runs as soon as this method is called; fromCallable only emits the list already
     * built. It is an exact match on word, returning at most one row.
     */
    fun getWordOCR(searchText: String): Observable<List<Word>> {
        val query = "SELECT * FROM " + TABLE_FRVI + " WHERE word = ? LIMIT 1"
        val words = arrayListOf<Word>()
        try {
            val db = sqliteOpenHelper.readableDatabase
            val cursor = db.rawQuery(query, arrayOf(searchText))
            try {
                cursor.moveToFirst()
                while (!cursor.isAfterLast) {
                    val word = createNewWord(cursor, TABLE_FRVI) ?: continue
                    words.add(word)
                    cursor.moveToNext()
                }
            } finally {
                cursor.close()
            }
        } catch (sqlException: SQLiteException) {
            sqlException.printStackTrace()
        }

        return Observable.fromCallable { words }
    }

    /**
     * Returns null only when the word or id column is absent. A null word becomes an empty string
     * after capitalisation, the synonym is read only for frvi rows, and the final flag is true for
     * every table except vifr.
     */
    private fun createNewWord(cursor: Cursor, selectedTable: String): Word? {
        var columnIndex = cursor.getColumnIndex("word")
        if (columnIndex < 0) return null
        val word = StringHelper.upperFirstCase(cursor.getString(columnIndex)) ?: ""
        columnIndex = cursor.getColumnIndex("id")
        if (columnIndex < 0) return null
        val id = cursor.getInt(columnIndex)

        columnIndex = cursor.getColumnIndex("pronounce")
        val pronounce = if (cursor.isNull(columnIndex)) null else
            cursor.getString(columnIndex)
        columnIndex = cursor.getColumnIndex("keyword")
        val keywords = if (cursor.isNull(columnIndex)) null else
            cursor.getString(columnIndex)
        val synonym = if (selectedTable == TABLE_FRVI) {
            columnIndex = cursor.getColumnIndex("snym")
            if (cursor.isNull(columnIndex)) null else
                cursor.getString(columnIndex)
        } else null

        columnIndex = cursor.getColumnIndex("content")
        val meaning = if (cursor.isNull(columnIndex)) null else
            cursor.getString(columnIndex)
        columnIndex = cursor.getColumnIndex("word_family")
        val wordFamily = if (cursor.isNull(columnIndex)) null else
            cursor.getString(columnIndex)
        columnIndex = cursor.getColumnIndex("conjugation")
        val conjugation = if (cursor.isNull(columnIndex)) null else
            cursor.getString(columnIndex)
        return Word(
            id,
            word,
            keywords,
            pronounce,
            null,
            null,
            synonym,
            meaning,
            selectedTable != TABLE_VIFR,
            wordFamily, conjugation
        )
    }
}
