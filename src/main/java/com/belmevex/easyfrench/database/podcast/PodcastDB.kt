/*
 * Defines the "podcast" SQLite database with a single article table, and exposes a
 * GetPodcastHelper bound to this open helper. Any version change, up or down, drops the table and
 * recreates it empty, so stored articles are lost on every schema version change.
 */
package com.belmevex.easyfrench.database.podcast

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class PodcastDB(val context: Context) : SQLiteOpenHelper(
    context, "podcast", null, DATABASE_VERSION
) {
    /**
     * One helper per PodcastDB instance; its queries go through this object's readable and
     * writable databases.
     */
    val getPodcastHelper = GetPodcastHelper(this, context)

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(SQL_CREATE_ENTRIES)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(SQL_DELETE_ENTRIES)
        onCreate(db)
    }

    override fun onDowngrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        onUpgrade(db, oldVersion, newVersion)
    }

    companion object {
        const val DATABASE_VERSION = 1
        /**
         * id holds the padded decimal text built by insertPodcast, and channel is the column
         * getAllArticle filters on.
         */
        private const val SQL_CREATE_ENTRIES =
            "CREATE TABLE article (id TEXT PRIMARY KEY , title TEXT, author TEXT, link TEXT, pubDate TEXT, description TEXT, time TEXT, channel TEXT)"
        private const val SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS article"
    }
}
