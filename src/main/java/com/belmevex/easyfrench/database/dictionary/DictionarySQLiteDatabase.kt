/*
 * Wraps a bundled dictionary database file, opened by name at version 1, and exposes word, grammar
 * and example query helpers that each receive this helper and the context. A shared instance lives
 * in the companion: getInstance builds it once, newInstance gives an uncached copy, and
 * renewInstance closes and replaces the shared one. The database file is not built here, since
 * onCreate does nothing and both upgrades and downgrades end in it.
 */
package com.belmevex.easyfrench.database.dictionary

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.belmevex.easyfrench.database.dictionary.utils.GetExampleHelper
import com.belmevex.easyfrench.database.dictionary.utils.GetGrammarHelper
import com.belmevex.easyfrench.database.dictionary.utils.GetWordHelper

class DictionarySQLiteDatabase(val context: Context, val dbName: String) : SQLiteOpenHelper(context, dbName, null, DATABASE_VERSION) {
    companion object {
        const val DATABASE_VERSION = 1

        private var instance: DictionarySQLiteDatabase? = null

        /**
         * The name is used only when no instance exists yet; later calls return the cached helper
         * even when a different name is passed.
         */
        fun getInstance(context: Context, databaseName: String): DictionarySQLiteDatabase {
            if (instance == null) {
                instance = DictionarySQLiteDatabase(context, databaseName)
            }
            return instance!!
        }

        fun newInstance(context: Context, databaseName: String): DictionarySQLiteDatabase {
            return DictionarySQLiteDatabase(context, databaseName)
        }

        /**
         * Does nothing if getInstance was never called; otherwise the replacement reuses the
         * closed instance's context and name.
         */
        fun renewInstance(){
            instance?.close()
            instance?.let{
                if(it.context != null && it.dbName != null){
                    instance = DictionarySQLiteDatabase(it.context, it.dbName)
                }
            }
        }
    }

    val getWordHelper = GetWordHelper(this, context)
    val getGrammarHelper = GetGrammarHelper(this, context)
    val getExampleHelper = GetExampleHelper(this, context)

    override fun onCreate(db: SQLiteDatabase?) {

    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    /**
     * Overriding this keeps SQLiteOpenHelper from throwing when the stored version is higher;
     * control passes through onUpgrade to the empty onCreate.
     */
    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }
}
