/*
 * Fetches grammar entries, using the online repository search when the network is available and
 * otherwise the local SQLite grammar table. Offline, a query equal to one of the codes a1 to c1
 * filters by level. Any other text is matched against title, key and tag, and a broader second
 * query runs when the first page is empty. Cursor rows are mapped into Grammar objects. The public
 * offset and isNewQuery fields are paging state that refresh resets, while the search methods take
 * their own offset argument.
 */
package com.belmevex.easyfrench.database.dictionary.utils

import android.content.Context
import android.database.sqlite.SQLiteException

import com.belmevex.easyfrench.api.dictionary.online.DictionaryRepository
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase
import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper

import io.reactivex.Observable

import java.util.Locale

class GetGrammarHelper(
    private val sqliteOpenHelper: DictionarySQLiteDatabase,
    private val context: Context
) {

    var offset = 0
    var isNewQuery = true
    private var dictionaryRepository: DictionaryRepository = DictionaryRepository()
    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")

    /**
     * Sets the paging state back to the first page of a new query.
     */
    fun refresh() {
        offset = 0
        isNewQuery = true
    }

    private fun getListGrammarByQuery(query: String): List<Grammar> {
        return getListGrammarByQuery(query, null)
    }

    /**
     * Runs the raw query and maps each row into a Grammar, turning NULL title, tag, level or
     * contents into empty strings. An SQLiteException is printed and the rows collected so far are
     * returned, so a failed query gives an empty or partial list rather than an error.
     */
    private fun getListGrammarByQuery(query: String, args: Array<String>?): List<Grammar> {
        val list = arrayListOf<Grammar>()
        try {
            val db = sqliteOpenHelper.readableDatabase
            val cursor = db.rawQuery(query, args)
            try {
                // For an empty result, isAfterLast is already true after moveToFirst, so the loop
                // is skipped and an empty list is returned.
                cursor.moveToFirst()
                if (!cursor.isAfterLast) {
                    do {
                        val index = cursor.getColumnIndex("id")
                        if (index >= 0) {
                            list.add(
                                Grammar(
                                    cursor.getInt(index),
                                    cursor.getColumnIndex("title").let {
                                        if (!cursor.isNull(it))
                                            cursor.getString(it)
                                        else
                                            ""
                                    },
                                    cursor.getColumnIndex("tag").let {
                                        if (!cursor.isNull(it))
                                            cursor.getString(it)
                                        else
                                            ""
                                    },
                                    cursor.getColumnIndex("level").let {
                                        if (!cursor.isNull(it))
                                            cursor.getString(it)
                                        else
                                            ""
                                    },
                                    cursor.getColumnIndex("contents").let {
                                        if (!cursor.isNull(it))
                                            cursor.getString(it)
                                        else
                                            ""
                                    }
                                )
                            )
                            cursor.moveToNext()
                        }
                    } while (!cursor.isAfterLast)
                }
            } finally {
                // Closes the cursor even when mapping a row throws.
                cursor.close()
            }
        } catch (e: SQLiteException) {
            e.printStackTrace()
        }

        return list
    }

    fun getGrammarByLatinObservable(
        searchText: String,
        offset: Int,
        limit: Int
    ): Observable<List<Grammar>> {
        // fromCallable defers both the network check and the search until subscription, so they
        // run on whichever scheduler the caller subscribes on.
        return Observable.fromCallable {
            if (NetworkHelper.isNetWork(context)) {
                searchGrammarOnline(searchText, offset, limit)
            } else {
                searchGrammarOffline(searchText, offset, limit)
            }
        }
    }

    private fun searchGrammarOnline(query: String, offset: Int, limit: Int): List<Grammar> {
        var languageCode = preferenceHelper.getCurrentLanguageCode()
        // A code with a hyphen keeps only its second part, lowercased: "pt-BR" becomes "br". A
        // code without a hyphen is passed on unchanged.
        if (languageCode.contains("-")) {
            val slugParts = languageCode.split("-")
            languageCode =
                slugParts[1].lowercase(Locale.ROOT)
        }
        // Converts the offset to a 1-based page by integer division. Offset 40 with limit 20 gives
        // page 3, and offset 30 gives page 2. A limit of 0 throws ArithmeticException, which
        // reaches subscribers as an error.
        val page = (offset / limit) + 1
        return dictionaryRepository.searchGrammar(query, languageCode, page, limit)
    }

    private fun searchGrammarOffline(query: String, offset: Int, limit: Int): List<Grammar> {
        val levelArr = arrayOf("a1", "a2", "b1", "b2", "c1")
        // Only the comparison is lowercased, and the original text is passed on. SQLite LIKE
        // ignores ASCII case, so "B1" still matches level rows.
        return if (levelArr.contains(query.lowercase(Locale.getDefault()))) {
            getGrammarByLevel(query, offset, limit)
        } else {
            getGrammarByLatin(query, offset, limit)
        }
    }

    private fun getGrammarByLatin(query: String, offset: Int, limit: Int): List<Grammar> {
        val results = arrayListOf<Grammar>()
        var newQuery = query
        newQuery = StringHelper.replaceEscapeCharacter(newQuery)
        // Wrapping the text in % turns LIKE into a substring match on each column.
        newQuery = "%${newQuery}%".lowercase(Locale.getDefault())
        val statement =
            "SELECT * FROM grammar where title like ? or key like ? or tag like ? " +
                    "order by id, length(title), length(tag), length(key) LIMIT $offset, $limit"
        results.addAll(getListGrammarByQuery(statement, arrayOf(newQuery, newQuery, newQuery)))
        // The fallback runs only for the first page, so paging further through an empty search
        // does not re-query. It adds contents to the match and normalizes the text with
        // toNormalLowerText instead of a plain lowercase.
        if (results.isEmpty() && offset == 0) {
            newQuery = query
            newQuery = StringHelper.replaceEscapeCharacter(newQuery)
            newQuery = "%${StringHelper.toNormalLowerText(newQuery)}%"
            val statement2 =
                "SELECT * FROM grammar where title like ? or key like ? or tag like ? or " +
                        "contents like ? order by id, length(title), length(tag), length(key) " +
                        "LIMIT $offset, $limit"

            results.addAll(
                getListGrammarByQuery(statement2, arrayOf(newQuery, newQuery, newQuery, newQuery))
            )
        }

        return results
    }

    private fun getGrammarByLevel(query: String, offset: Int, limit: Int): List<Grammar> {
        // The level is bound without % wildcards, so LIKE here matches the whole value, ignoring
        // ASCII case.
        val statement = "SELECT * FROM grammar WHERE level LIKE ? LIMIT $offset, $limit"

        return getListGrammarByQuery(statement, arrayOf(query))
    }

}
