/*
 * Fills NewsActivity's quick-search panel once a word lookup returns. It builds HTML for the
 * headword, its pronunciation and an optional message, plus the word's meanings separated by blank
 * lines, and shows them in the panel's text views. Along the way it saves a review item for the
 * word, with a level taken from the activity's level map. It then restarts the favorite check for
 * the selected text and asks the search view model for the word's note.
 */
package com.belmevex.easyfrench.activity

import android.os.AsyncTask
import android.os.Build
import android.text.Html
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.database.WordReviewDB
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.model.word.WordReviewItem
import com.belmevex.easyfrench.util.language.StringHelper
import com.belmevex.easyfrench.util.toVisible
import com.belmevex.easyfrench.util.word.CheckWordFavoriteHelper

internal class WordQuickSearchCallback(private val word: Word, private val activity: NewsActivity): (Any?) -> Unit{
    override fun invoke(result: Any?) {
        // A result that is not a String is treated as no message.
        val message = result as? String
        val contents = word.contents
        // Nothing in the panel is changed once the activity is finishing.
        if (activity.isFinishing) return
        val contentsStr = StringBuilder()
        var pronounceStr = ""
        if (word.pronounceInput != null && word.pronounceInput!!.isNotEmpty()) {
            pronounceStr = word.pronounceStr!!
            // The shown text comes from pronounceStr, and a value without a bracket, such as abc,
            // is wrapped as [abc].
            if (!pronounceStr.contains("[")) {
                pronounceStr = "[$pronounceStr]"
            }
        }
        for (content in contents) {
            // Meanings are separated by two line breaks, and none comes before the first.
            if (contentsStr.isNotEmpty()){
                contentsStr.append("<br><br>")
            }
            contentsStr.append(activity.convertMeansWord(content))
        }
        activity.wordReviewItemQuickSearch = WordReviewItem(word)
        // The level is the key of the first level-map entry whose value contains this word,
        // converted to Int. It is 0 when no entry matches or the map is null.
        activity.wordReviewItemQuickSearch!!.level = activity.levelWords?.entries?.find { word.word in it.value }?.key?.toInt() ?: 0
        WordReviewDB.saveWordReview(activity.wordReviewItemQuickSearch)
        val isNightMode = activity.preferenceHelper!!.isNightMode()
        // Pronunciation goes on its own line in small grey text, lighter in night mode.
        if (pronounceStr.isNotEmpty()) {
            pronounceStr = String.format(
                "<br><font color=\"%s\"><small>%s</small></font>",
                if (isNightMode) "#F5F5F5" else "#737373",
                pronounceStr
            )
        }

        // The headword is the text already in wordTv, not word.word. It is inserted into
        // word_qs_style with a colour that depends on night mode.
        var wordStr = String.format(
            activity.getString(R.string.word_qs_style),
            if (isNightMode) "#FF9800" else "#F44336",
            activity.binding?.layoutQuickSearch?.wordTv?.text.toString(),
            pronounceStr
        )
        // A non-empty message is added below in small red text.
        if (!message.isNullOrEmpty()) {
            wordStr += "<br><small><small><font color=\"" + StringHelper.getColorHexa(activity, R.color.color_red) + "\">" + message + "</font></small></small>"
        }

        // Android N and later use the overload that takes flags, and older versions use the
        // deprecated single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            activity.binding?.layoutQuickSearch?.wordTv?.text = Html.fromHtml(wordStr, Html.FROM_HTML_MODE_COMPACT)
            activity.binding?.layoutQuickSearch?.meanTv?.text = Html.fromHtml(contentsStr.toString(), Html.FROM_HTML_MODE_COMPACT)
        } else {
            @Suppress("DEPRECATION")
            activity.binding?.layoutQuickSearch?.wordTv?.text = Html.fromHtml(wordStr)
            @Suppress("DEPRECATION")
            activity.binding?.layoutQuickSearch?.meanTv?.text = Html.fromHtml(contentsStr.toString())
        }
        activity.binding?.layoutQuickSearch?.meanTv?.toVisible()
        // A favorite check that is still running is cancelled before a new one is created, so only
        // the latest check stays active.
        if (activity.checkWordFavoriteHelper != null && !activity.checkWordFavoriteHelper!!.isCancelled) {
            activity.checkWordFavoriteHelper!!.cancel(true)
        }
        activity.checkWordFavoriteHelper =
            CheckWordFavoriteHelper { isCheck: Boolean ->
                activity.binding?.layoutQuickSearch?.btnFavorite?.setImageResource(if (isCheck) R.drawable.ic_favorite_filled else R.drawable.ic_favorite)
                activity.binding?.layoutQuickSearch?.btnFavorite?.toVisible()
            }
        // The check runs on the shared thread pool for the activity's selected text. It then sets
        // the filled or outline heart icon and shows the button.
        activity.checkWordFavoriteHelper!!.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, activity.textSelection)

        //get Note vocabulary by word
        activity.searchViewModel!!.fetchNoteVocabulary(word.word)
    }
}
