/*
 * Fetches example sentences for a search term, from the online repository when the network is up
 * and otherwise from two local full-text tables, e_vifr and e_frvi. Paging state lives in offset1
 * and offset2, which count rows already returned from the primary and fallback sources. Each
 * search adds to these counts, and refresh sets them back to zero for a new query.
 * searchExampleObservable defers the whole lookup into fromCallable, so nothing is queried until
 * subscription, on whatever scheduler the caller picks. All local reads go through
 * getListExampleByQuery, which turns cursor rows into Example objects.
 */
package com.belmevex.easyfrench.database.dictionary.utils

import android.content.Context
import android.database.sqlite.SQLiteException

import com.belmevex.easyfrench.api.dictionary.online.DictionaryRepository
import com.belmevex.easyfrench.database.dictionary.DictionarySQLiteDatabase
import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.belmevex.easyfrench.util.app.GlobalHelperKT
import com.belmevex.easyfrench.util.app.NetworkHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper

import io.reactivex.Observable

import java.util.ArrayList

class GetExampleHelper(private val sqliteOpenHelper: DictionarySQLiteDatabase, private val context: Context) {

    private val dictionaryRepository: DictionaryRepository = DictionaryRepository()
    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")
    var offset1 = 0
    var offset2 = 0
    var isNewQuery: Boolean = true

    fun refresh() {
        this.offset1 = 0
        this.offset2 = 0
        this.isNewQuery = true
    }

    fun searchExampleObservable(
        table: String,
        lang: String,
        limit: Int
    ): Observable<List<Example>> {
        return Observable.fromCallable { searchExample(table, lang, limit) }
    }

    private fun getListExampleByQuery(tableName: String, sql: String): List<Example> {
        val examples = ArrayList<Example>()
        try {
            // use closes the cursor on every exit. A row without an id column is skipped, null
            // text columns become empty strings, and isEn is true only for rows of e_frvi. On
            // SQLiteException or IllegalStateException the rows read so far are returned.
            sqliteOpenHelper.readableDatabase.rawQuery(sql, null).use { cursor -> with(cursor) {
                if (moveToFirst()) {
                    while (!isAfterLast) {
                        this.getColumnIndex("id").takeIf { it >= 0 }?.let { index ->
                            val id = getInt(index)
                            val example = getString(this.getColumnIndex("e")) ?: ""
                            val mean = getString(this.getColumnIndex("m")) ?: ""
                            val pron = getString(this.getColumnIndex("p")) ?: ""
                            val isEn = tableName == TABLE_EXAMPLE_EN

                            examples.add(Example(id, example, mean, pron, isEn))
                        }
                        moveToNext()
                    }
                }
            } }
        } catch (ex: SQLiteException) {
            ex.printStackTrace()
        } catch (_: IllegalStateException) {

        }
        return examples
    }

    private fun searchExampleOnline(
        searchText: String,
        wordClass: String,
        limit: Int,
    ): List<Example> {
        // The page number comes from the rows already fetched: with offset1 = 20 and limit = 10
        // this asks for page 3. A limit of zero would throw on the division.
        val examples = dictionaryRepository.searchExample(
            searchText,
            wordClass,
            offset1 / limit + 1,
            limit
        )
        offset1 += examples.size
        return examples
    }

    private fun searchExample(searchText: String, wordClass: String, limit: Int): List<Example> {
        return if (NetworkHelper.isNetWork(context)) {
            searchExampleOnline(searchText, wordClass, limit)
        } else {
            searchExampleOffline(searchText, limit)
        }
    }

    private fun searchExampleOffline(searchText: String, limit: Int): List<Example> {
        val realSearch = StringHelper.escapeStringToQuery(searchText)
        val search = "'$realSearch'"
        // The primary table is e_vifr in SEARCH_VF mode or when the text contains Vietnamese, and
        // e_frvi otherwise; the other table becomes the fallback.
        val tableSearch: String = when {
            //VF
            preferenceHelper.getSearchingMode() == GlobalHelperKT.SearchingMode.SEARCH_VF -> TABLE_EXAMPLE_VI
            //FV
            StringHelper.containVietnamese(searchText) -> TABLE_EXAMPLE_VI
            //FF-FV
            else -> TABLE_EXAMPLE_EN
        }
        val defaultTable = if (tableSearch == TABLE_EXAMPLE_EN)
            TABLE_EXAMPLE_VI
        else
            TABLE_EXAMPLE_EN

        val examples: ArrayList<Example> = ArrayList()

        // Matching on the table name searches every column of the full-text table. Longer examples
        // come first, and offset1 pages through the primary table.
        var sql =
            "SELECT * FROM $tableSearch WHERE $tableSearch MATCH $search order by LENGTH(e) desc, LENGTH(m) desc LIMIT $offset1, $limit"
        var results = getListExampleByQuery(tableSearch, sql)

        offset1 += results.size

        examples.addAll(results)

        // The fallback query still asks for limit rows, starting at offset2. With limit 10 and 4
        // primary hits, up to 14 examples can come back.
        if (results.size < limit) {
            sql =
                "SELECT * FROM $defaultTable WHERE $defaultTable MATCH $search order by LENGTH(e) desc, LENGTH(m) desc LIMIT $offset2, $limit"
            results = getListExampleByQuery(defaultTable, sql)

            offset2 += results.size

            examples.addAll(results)
        }

        return examples
    }

    fun searchExampleForTabWord(searchText: String, limit: Int): List<Example> {
        val realSearch = StringHelper.escapeStringToQuery(searchText)
        val search = "'$realSearch'"
        val tableSearch: String = when {
            //VF
            preferenceHelper.getSearchingMode() == GlobalHelperKT.SearchingMode.SEARCH_VF -> TABLE_EXAMPLE_VI
            //FV
            StringHelper.containVietnamese(searchText) -> TABLE_EXAMPLE_VI
            //FF-FV
            else -> TABLE_EXAMPLE_EN
        }
        val defaultTable: String = when {
            //VF
            preferenceHelper.getSearchingMode() == GlobalHelperKT.SearchingMode.SEARCH_VF -> TABLE_EXAMPLE_EN
            //FV
            StringHelper.containVietnamese(searchText) -> TABLE_EXAMPLE_EN
            //FF-FV
            else -> TABLE_EXAMPLE_VI
        }

        val results = ArrayList<Example>()

        // Column e is searched in e_frvi and column m in e_vifr, and the same column is then used
        // for the fallback table.
        val field = if (tableSearch == TABLE_EXAMPLE_EN)
            "e"
        else
            "m"

        // Both queries here always start at row 0 and sort shortest first, yet still add to the
        // offsets used by the paged offline search.
        var sql =
            "SELECT * FROM $tableSearch WHERE $field MATCH $search order by LENGTH(e), LENGTH(m) LIMIT 0, $limit"
        var examples = getListExampleByQuery(tableSearch, sql)

        offset1 += examples.size

        results.addAll(examples)

        if (examples.size < limit) {
            sql =
                "SELECT * FROM $defaultTable WHERE $field MATCH $search order by LENGTH(e), LENGTH(m) LIMIT 0, $limit"
            examples = getListExampleByQuery(defaultTable, sql)

            offset2 += examples.size

            results.addAll(examples)
        }

        return results
    }

    fun getExampleByIDs(table: String, ids: List<Int>): List<Example> {
        if (ids.isEmpty()) return mutableListOf()
        // The list text [3, 7] becomes (3, 7) for the IN clause; an empty list returns early
        // without running a query.
        val sql = "SELECT * FROM $table WHERE id IN ${
            ids.toString()
                .replace("[", "(")
                .replace("]", ")")
        }"
        return getListExampleByQuery(table, sql)
    }

    companion object {
        val TABLE_EXAMPLE_VI = "e_vifr"
        val TABLE_EXAMPLE_EN = "e_frvi"
    }
}
