/*
 * Reads and writes rows of the article table through a shared SQLiteOpenHelper, mapping each row
 * to or from an Article. getAllArticle filters rows by channel and returns whatever it managed to
 * read, printing and swallowing database errors. insertPodcast stores one article, tagged with the
 * given channel, under a fresh random id.
 */
package com.belmevex.easyfrench.database.podcast

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteException
import android.database.sqlite.SQLiteOpenHelper
import com.belmevex.easyfrench.rssparser.Article
import java.math.BigInteger
import java.util.UUID

class GetPodcastHelper(private val sqliteOpenHelper: SQLiteOpenHelper, context: Context) {
    /**
     * Returns an empty list when the channel has no rows or the query fails. An exception while
     * reading rows skips to the outer catch after the finally closes the cursor, so a partly
     * filled list can come back.
     */
    fun getAllArticle(channel: String): MutableList<Article> {
        val queryResult: MutableList<Article> = ArrayList()
        val sqlQuery = "SELECT * FROM article WHERE channel = ?"
        try {
            val cursor = sqliteOpenHelper.readableDatabase.rawQuery(sqlQuery, arrayOf(channel))
            try {
                cursor.apply {
                    // moveToFirst is false for an empty result, so the loop is skipped; otherwise
                    // each moveToNext advances until the cursor passes the last row.
                    if (moveToFirst()) {
                        while (!isAfterLast) {
                            queryResult.add(
                                Article(
                                    getString(getColumnIndex("title")),
                                    getString(getColumnIndex("author")),
                                    getString(getColumnIndex("link")),
                                    getString(getColumnIndex("pubDate")),
                                    getString(getColumnIndex("description")),
                                    getString(getColumnIndex("time")),
                                )
                            )
                            moveToNext()
                        }
                    }
                }
            } finally {
                cursor.close()
            }
        } catch (err: SQLiteException) {
            err.printStackTrace()
        } catch (err: IllegalStateException) {
            err.printStackTrace()
        }
        return queryResult
    }

    fun insertPodcast(channel: String, article: Article) {
        // Random UUID turned into a zero-padded 40-digit decimal id
        val id = String.format("%040d", BigInteger(UUID.randomUUID().toString().replace("-", ""), 16))
        val insertCmd = ContentValues().apply {
            put("id", id)
            put("title", article.title)
            put("author", article.author)
            put("link", article.link)
            put("pubDate", article.pubDate)
            put("description", article.description)
            put("time", article.time)
            put("channel", channel)
            val title = article.title
            val author = article.author
            val link = article.link
            val pubDate = article.pubDate
            val description = article.description
            val time = article.time
        }

        try {
            // Failures are only printed, so the caller is never told whether the row was stored.
            sqliteOpenHelper.writableDatabase.insert("article", null, insertCmd)
        }
        catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
