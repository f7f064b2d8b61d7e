/*
 * Builds a plain-text word list, each entry a line "word「phonetic」: meaning" followed by a blank
 * line, and hands it to an ExportCallBack. In favorite mode it reads favorites from WordReviewDB
 * and ignores the parameter. Otherwise it walks the list passed to execute and looks each word up
 * in the database, falling back to a web translation whose result it also saves. The target
 * language code is read from preferences when the object is constructed, so it reflects the
 * setting at that moment.
 */
package com.belmevex.easyfrench.util.word

import android.content.Context
import android.os.AsyncTask
import android.util.Log

import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.listener.ExportCallBack
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.WordReview
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.app.PreferenceHelper

class ExportWordsHelper(
    private val isFavorite: Boolean,
    private var mContext: Context?,
    private val onPreExecute: VoidCallback,
    private val onPostExecute: ExportCallBack?
) : AsyncTask<MutableList<WordReview?>?, Void?, String>() {

    private val to: String

    init {
        val preferenceHelper = PreferenceHelper(mContext, "com.belmevex.easyfrench")
        to = preferenceHelper.getCurrentLanguageCode()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        onPreExecute.execute()
    }

    override fun doInBackground(vararg listsWords: MutableList<WordReview?>?): String {
        val text = StringBuilder()

        if (isFavorite) {
            val listFavorite = WordReviewDB.getFavorite()
            // An empty favorite list returns an empty string straight away.
            if (listFavorite.isNotEmpty()) {
                for (item in listFavorite) {
                    text.append(item.word)

                    // A phonetic that already contains 「 is appended as is; any other phonetic is
                    // wrapped in 「」, so "ʃa" yields "chat「ʃa」". Blank phonetics are left out.
                    if (item.phonetic != null && item.phonetic!!.trim { it <= ' ' }.isNotEmpty()) {
                        if (item.phonetic!!.contains("「")) {
                            text.append(item.phonetic)
                        } else {
                            text.append("「").append(item.phonetic).append("」")
                        }
                    }

                    text.append(": ").append(WordReviewDB.loadWord(item.word).mean).append("\n\n")
                }
            } else {
                return ""
            }

        } else {
            val words = listsWords[0]
            Log.d("DEBUG", "doInBackground: ${words?.size}")

            if (words != null) {
                for (item2 in words) {
                    val itemSearch: WordReviewItem? = WordReviewDB.loadWord(item2?.word ?: "")
                    Log.d("DEBUG", "doInBackground: $itemSearch")
                    // A stored word is used only when its meaning is set and is not "。。。"; every
                    // other case goes to translation.
                    if (itemSearch != null && itemSearch.mean != null && itemSearch.mean != "。。。") {

                        text.append(itemSearch.word)

                        if (itemSearch.phonetic != null && itemSearch.phonetic!!.trim { it <= ' ' }.isNotEmpty()) {
                            if (itemSearch.phonetic!!.contains("「")) {
                                text.append(itemSearch.phonetic)
                            } else {
                                text.append("「").append(itemSearch.phonetic).append("」")
                            }
                        }

                        text.append(": ").append(WordReviewDB.loadWord(itemSearch.word).mean)
                            .append("\n\n")

                    } else {
                        // Translates from French into the language read at construction; an empty
                        // result skips the word entirely.
                        val result = GetGoogleTranslateHelper.getTransWithWord(
                            "fr",
                            to,
                            item2?.word ?: ""
                        )
                        if (result.isEmpty()) {
                            continue
                        }

                        // The result is split on underscores into word, meaning and an optional
                        // phonetic, with trailing empty pieces dropped. For example, "chat_cat_ʃa"
                        // gives word "chat", meaning "cat", phonetic "ʃa", and the line "chat「ʃa」:
                        // cat".
                        val temp =
                            result.split("_".toRegex()).dropLastWhile { it.isEmpty() }
                                .toTypedArray()

                        val itemSearchTrans = ArrayList(listOf(*temp))
                        val phonetic = if (itemSearchTrans.size > 2) {
                            itemSearchTrans[2]
                        } else {
                            ""
                        }

                        // Stores the translation so later lookups find it. It keeps the source
                        // item's level and the remember count of any stored word whose meaning was
                        // unusable.
                        val itemTemp = WordReviewItem(
                            itemSearchTrans[0],
                            phonetic,
                            itemSearchTrans[1],
                            "",
                            item2?.level ?: 0,
                            false,
                            itemSearch?.remember ?: 0
                        )

                        WordReviewDB.saveWordReview(itemTemp)

                        text.append(itemSearchTrans[0])
                        if (phonetic.isNotEmpty()) {
                            if (phonetic.contains("「")) {
                                text.append(phonetic)
                            } else {
                                text.append("「").append(phonetic).append("」")
                            }
                        }

                        text.append(": ").append(itemSearchTrans[1]).append("\n\n")
                    }
                }
            }
        }

        return text.toString()
    }

    override fun onPostExecute(s: String?) {
        super.onPostExecute(s)

        // A null result reaches the callback as an empty string, and the context reference is
        // dropped afterwards.
        onPostExecute?.execute(s ?: "")

        mContext = null
    }

}
