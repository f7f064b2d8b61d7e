package com.belmevex.easyfrench.util.language

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.format.DateUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.Patterns
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat
import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.eventbus.EventBusState
import com.belmevex.easyfrench.util.eventbus.EventSearchHelper
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import org.greenrobot.eventbus.EventBus
import java.text.Normalizer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Text helpers shared by the dictionary, news, notebook and exam screens. Everything sits in the
 * companion, so Java callers go through StringHelper.Companion.
 */
class StringHelper {
    companion object {
        /** Letters that Vietnamese uses and French does not (lower case; input is lower-cased first). */
        private const val VIETNAMESE_CHARS = "ăắằẳẵặấầẩẫậảạãđếềểễệẻẽẹỉịĩìíỏọõốồổỗộơớờởỡợủụũưứừửữựỳỷỹỵý"
        private val LEVELS = arrayOf("A1", "A2", "B1", "B2", "C1", "C2")

        fun html2String(html: String?): String? =
            if (html == null) null else HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        fun timeToDate(time: Long, pattern: String = "dd/MM/yyyy HH:mm"): String =
            SimpleDateFormat(pattern, Locale.getDefault()).format(Date(time))

        /** "chat noir" becomes "Chat noir"; null and "" come back unchanged. */
        @JvmStatic
        fun upperFirstCase(text: String?): String? {
            if (text.isNullOrEmpty()) return text
            return text.substring(0, 1).uppercase(Locale.getDefault()) + text.substring(1)
        }

        /** Same text once accents and case are set aside, e.g. "Été" and "ete"; checkAccent keeps accents. */
        fun isMatch(first: String?, second: String?, checkAccent: Boolean = false): Boolean {
            if (first == null || second == null) return false
            return if (checkAccent) first.trim().equals(second.trim(), true)
            else toNormalLowerText(first.trim()) == toNormalLowerText(second.trim())
        }

        fun getColorHexa(context: Context, @ColorRes colorRes: Int): String =
            String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, colorRes))

        /** 65000 gives "01:05"; a negative time shows as "00:00". */
        fun milliesToMinuteAndSeconds(millis: Long): String {
            val seconds = maxOf(millis, 0L) / 1000
            return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60)
        }

        fun secondToTimeAgo(context: Context, seconds: Long): String =
            DateUtils.getRelativeTimeSpanString(seconds * 1000, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()

        /** The first clickable inside text becomes a bold link that runs onClick. */
        fun setClickableSpan(text: String, clickable: String, onClick: () -> Unit): SpannableString {
            val spannable = SpannableString(text)
            val start = text.indexOf(clickable)
            if (start < 0 || clickable.isEmpty()) return spannable
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = onClick()
            }, start, start + clickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(StyleSpan(Typeface.BOLD), start, start + clickable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return spannable
        }

        fun isValidEmail(email: String?): Boolean = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()

        @JvmStatic
        fun isJSONValid(text: String?): Boolean = try {
            val element = JsonParser.parseString(text ?: "")
            element.isJsonObject || element.isJsonArray
        } catch (e: Exception) {
            false
        }

        /** Reads the pronunciation JSON of a dictionary word, {"base": ..., "fr": ...}. */
        @JvmStatic
        fun getPronounce(json: String): String =
            Word(0, "", null, json, "", null, null, "").pronounceStr.orEmpty()

        /** Colours every match of searchText and makes each word a link that searches it. */
        fun hightLightClickable(text: String?, searchText: String, color: Int): SpannableString =
            clickableWords(highlight(text, searchText, color))

        fun highLightClickableHtml(html: String?, searchText: String, color: Int): SpannableString =
            clickableWords(highlight(HtmlCompat.fromHtml(html ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY), searchText, color))

        fun highlight(text: CharSequence?, searchText: String, color: Int): SpannableString {
            val spannable = SpannableString(text ?: "")
            val query = toNormalLowerText(searchText.trim())
            if (query.isEmpty()) return spannable
            // Accents are dropped one letter at a time, so the normalized text keeps the same indices.
            val normal = spannable.toString().map { toNormalLowerText(it.toString()).firstOrNull() ?: it }.joinToString("")
            var start = normal.indexOf(query)
            while (start >= 0) {
                spannable.setSpan(ForegroundColorSpan(color), start, start + query.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                start = normal.indexOf(query, start + query.length)
            }
            return spannable
        }

        private fun clickableWords(spannable: SpannableString): SpannableString {
            Regex("[\\p{L}\\p{N}'’-]+").findAll(spannable).forEach { match ->
                spannable.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        EventBus.getDefault().post(EventSearchHelper(EventBusState.QUERY_CHANGE, match.value))
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.isUnderlineText = false
                    }
                }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            return spannable
        }

        fun replaceLtGt(text: String?): String = (text ?: "").replace("&lt;", "<").replace("&gt;", ">")

        /** The word, highlighted, then its pronunciation in brackets, e.g. "chat [ʃa]". */
        fun addPhonetic(word: String, phonetic: String, searchText: String, color: Int, isHighlight: Boolean): SpannableString {
            val text = if (phonetic.isEmpty()) word else "$word [$phonetic]"
            return if (isHighlight) highlight(text, searchText, color) else SpannableString(text)
        }

        /** Speaks only the French part: lines holding Vietnamese letters are left out. */
        fun removeAllVietnamese(text: String): String {
            val kept = text.lines().filterNot { containVietnamese(it) }.joinToString("\n").trim()
            return kept.ifEmpty { text.split(" ").filterNot { containVietnamese(it) }.joinToString(" ") }
        }

        /** Lyric times "mm:ss.xx" or "hh:mm:ss,xxx" in milliseconds; anything else gives 0. */
        fun convertStringToMilisecond(time: String?): Int {
            val parts = (time ?: "").trim().replace(',', '.').split(":")
            return try {
                var seconds = 0.0
                parts.forEach { seconds = seconds * 60 + it.toDouble() }
                (seconds * 1000).toInt()
            } catch (e: NumberFormatException) {
                0
            }
        }

        fun getStringFromAsset(context: Context, path: String): String = try {
            context.assets.open(path).bufferedReader().use { it.readText() }
        } catch (e: Exception) {
            ""
        }

        /** "Élève" becomes "eleve", for accent-blind search. */
        @JvmStatic
        fun toNormalLowerText(text: String): String = (removeAccent(text) ?: "").lowercase(Locale.getDefault())

        fun removeAccent(text: String?): String? {
            if (text == null) return null
            return Normalizer.normalize(text, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
                .replace('đ', 'd').replace('Đ', 'D')
        }

        fun containChinese(text: String): Boolean = Regex("[\\u4E00-\\u9FFF\\u3400-\\u4DBF]").containsMatchIn(text)

        fun containVietnamese(text: String): Boolean = text.lowercase(Locale.getDefault()).any { VIETNAMESE_CHARS.indexOf(it) >= 0 }

        /** The file name under which a downloaded attachment is kept: the url path with "/" as "_". */
        fun convertOfflinePathByUrl(url: String): String =
            url.substringAfter("://").substringAfter("/").substringBefore("?").replace("/", "_")

        /** Ruby text shows its reading in brackets: <ruby>漢<rt>かん</rt></ruby> gives "漢(かん)". */
        fun getFuriganaTextFromHtml(html: String?): String {
            val withReading = Regex("<rt>(.*?)</rt>").replace(html ?: "", "($1)").replace("\n", "<br>")
            return html2String(withReading).orEmpty()
        }

        fun prettyString(text: String): String = text.trim().replace(Regex("[ \\t]{2,}"), " ")

        /** Drops the characters that carry meaning in an FTS MATCH pattern, so the text matches as typed. */
        fun escapeStringToQuery(text: String): String = text.replace(Regex("[\"'*^():\\-]"), " ").trim()

        /** Drops the LIKE wildcards and quotes from a typed query. */
        fun replaceEscapeCharacter(text: String): String = text.replace(Regex("[%_\"\\\\]"), "").trim()

        /** True when one of the dictionary words is the searched text. */
        fun matchWord(searchText: String, words: List<Word>): Boolean = words.any { isMatch(it.word, searchText) }

        @JvmStatic
        fun convertNumberLevelToTextLevel(level: Int): String = LEVELS.getOrElse(level - 1) { "" }

        /** A translation's content is a JSON object from sentence index to translated sentence. */
        fun getContentTranslate(content: String): Map<String, String> = try {
            Gson().fromJson<Map<String, String>>(content, object : TypeToken<Map<String, String>>() {}.type) ?: mapOf()
        } catch (e: Exception) {
            mapOf()
        }
    }
}
