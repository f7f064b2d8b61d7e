/*
 * Builds the HTML strings shown for a news article, for its sentence-by-sentence translation view
 * and for a single sentence, each from an HTML template in the app's assets. The constructor loads
 * just one template, chosen by `type`. Each public builder then fills that template's
 * angle-bracket placeholders with escaped content and with font size, letter spacing and colours
 * read from preferences when it runs. `convertHtmlContentBasic` is the shared post-pass for
 * article markup. It rewrites word-level classes for the learning mode and normalises
 * protocol-relative images.
 */
package com.belmevex.easyfrench.util.news

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import com.belmevex.easyfrench.util.app.DateHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.language.StringHelper
import kotlin.text.Regex

/**
 * Only the builder that matches `type` has a loaded template. With type 0 only `stringContentNews`
 * has one, with 1 only `convertDict2Html`, with 2 only `stringSentenceHtml`. Any other type loads
 * none.
 */
class HtmlHelper(context: Context, type: Int) {
    /**
     * Starts as an empty string, so a builder whose template was never loaded fills an empty
     * template.
     */
    private var newsContentHtml: String? = ""
    private var newsTranslateHtml: String? = ""
    private var newSentenceHtml: String? = ""

    /**
     * Created on first use from the constructor's context, because every builder and colour getter
     * reads font size, letter spacing, mode or colours from it.
     */
    private val preferenceHelper: PreferenceHelper
    by lazy {
        PreferenceHelper(context, "com.belmevex.easyfrench")
    }

    init {
        when (type) {
            0 -> {
                getNewsHtmlString(context)
            }
            1 -> {
                getNewsTranslateHtmlString(context)
            }
            2 -> {
                getNewsSentenceHtmlString(context)
            }
        }
    }

    /**
     * These getters check night mode on every read, so a change in the preference affects the next
     * build without a new instance. They share names with the companion constants, so the day
     * values must be qualified with `HtmlHelper.`.
     */
    private val rubyColor get() = if (preferenceHelper.isNightMode()) rubyColorNight else HtmlHelper.rubyColor
    private val linkColor get() = if (preferenceHelper.isNightMode()) linkColorNight else HtmlHelper.linkColor
    private val titleColor get() = if (preferenceHelper.isNightMode()) titleColorNight else HtmlHelper.titleColor
    private val bodyColor get() = if (preferenceHelper.isNightMode()) bodyColorNight else HtmlHelper.bodyColor
    private val backgroundColorTextarea get() = if (preferenceHelper.isNightMode()) backgroundColorTextareaNight else HtmlHelper.backgroundColorTextarea
    private val dateColor get() = if (preferenceHelper.isNightMode()) dateColorNight else HtmlHelper.dateColor

    private fun getNewsHtmlString(context: Context) {
        // API level 26 and above gets the main template. Older devices get the alternate asset
        // with the same placeholders.
        val file = if (Build.VERSION.SDK_INT > 25) "html/news_content.html" else "html/news_content_lolipop.html"
        newsContentHtml = StringHelper.getStringFromAsset(context, file)
    }

    private fun getNewsTranslateHtmlString(context: Context) {
        val file = if (Build.VERSION.SDK_INT > 25) "html/news_translate.html" else "html/news_translate_lolipop.html"
        newsTranslateHtml = StringHelper.getStringFromAsset(context, file)
    }

    private fun getNewsSentenceHtmlString(context: Context) {
        val file = if (Build.VERSION.SDK_INT > 25) "html/news_sentence.html" else "html/news_sentence_lolipop.html"
        newSentenceHtml = StringHelper.getStringFromAsset(context, file)
    }

    /**
     * Both `titleOrg` and `bodyOrg` must be non-null, or the `!!` on the next lines throws.
     * `pubdate` is inserted without encoding.
     */
    fun stringContentNews(titleOrg: String?, bodyOrg: String?, pubdate: String, urlimg: String?, urlvideo: String?, nameLink: String?, link: String?): String {
        var strResult: String
        val fontSize = preferenceHelper.getFontSize()
        val body = TagColorHelper.convertTag(bodyOrg!!)
        val title = TagColorHelper.convertTag(titleOrg!!)
        val strVideoOrImg: String
        // A video URL takes precedence over an image. The image then only serves as the iframe
        // poster. With neither, the media slot is left empty.
        strVideoOrImg = if (urlvideo.isNullOrEmpty()) {
            if (urlimg.isNullOrEmpty()) {
                ""
            } else {
                "<img id=\"videoOrImg\" src=\"${TextUtils.htmlEncode(urlimg)}\" width=\"100%\">"
            }
        } else {
            "<iframe id=\"videoOrImg\" width=\"100%\" height=\"220px\" controls onplay=\"onPlayVideo()\" onpause=\"onPauseVideo()\" poster=\"" +
                    "${TextUtils.htmlEncode(urlimg ?: "")}\" src=\"${TextUtils.htmlEncode(urlvideo)}\">\n" +
                    "</iframe>"
        }
        val link_temp = TextUtils.htmlEncode(link ?: "")
        // The source line becomes plain `<br><br>` only when title and pubdate are empty and
        // `link` is non-null but empty. A null link still gets a source div with an empty href.
        // `nameLink` falls back to "Easy French".
        strResult = newsContentHtml!!
            .replace("<titlenew>", title)
            .replace("<myLetterSpacing>", preferenceHelper.getLetterSpacing().orEmpty())
            .replace("<pubdate>", pubdate)
            .replace("<imageorvideo>", strVideoOrImg)
            .replace("<nguyenthelinh>", body)
            .replace("<sourcenews>", if (title.isEmpty() && pubdate.isEmpty() && link != null && link.isEmpty())
                "<br><br>"
            else
                "<div class=\"news-source\">Source：<a href=\"" + link_temp + "\" target=\"blank\">" + TextUtils.htmlEncode(nameLink
                    ?: "Easy French") + "</a></div>")
        // Date and source text use the font size minus 6. For example, a size of 18 gives 18 for
        // the body and 12 for the date and source.
        strResult = strResult.replace("<dateColor>".toRegex(), dateColor)
        strResult = strResult.replace("<dateFontSize>".toRegex(), (fontSize - 6).toString())
        strResult = strResult.replace("<myFontSize>".toRegex(), fontSize.toString())
        strResult = strResult.replace("<sourceFontSize>".toRegex(), (fontSize - 6).toString())
        strResult = strResult.replace("<bodyColor>".toRegex(), bodyColor)
        strResult = strResult.replace("<linkColor>".toRegex(), linkColor)
        strResult = strResult.replace("<rubyColor>".toRegex(), rubyColor)

        return convertHtmlContentBasic(strResult)
    }

    /**
     * The result does not depend on which template was loaded, so it can also be called directly
     * on article markup.
     */
    fun convertHtmlContentBasic(content: String): String {
        var result: String
        // Group 3 captures the level digit that the current learning mode keeps: 5 or 6 in mode 1,
        // otherwise 1 to 4. Other `D-n` classes around it are absorbed. For example, in mode 1,
        // `class="D-2 D-5 D-7"` becomes `class="wordlvl-5"`. A class list with no matching level
        // is left unchanged.
        val p1 = "class=\"((D-\\d)\\s)*?" + (if (preferenceHelper.getLearningMode() == 1) "D-([5,6])" else "D-([1,2,3,4])") + "(\\s(D-\\d))*?\""
        val rg1 = Regex(p1)
        result = rg1.replace(content, "class=\"wordlvl-$3\"")

        // Runs before the `img` rewrite. An image figure whose picture has a `//` source is
        // removed whole, caption included, rather than kept with a fixed URL.
        val rg2 = Regex("<figure class=\"image.*?\".*?>(.*?)<img src=\"//(.+?)\".*?>(.*?)</figure>")
        result = rg2.replace(result, "")
        val rg3 = Regex("<img(.*?)src=\"//(.+?)\".*?>")
        result = rg3.replace(result, "<img$1src=\"http://$2\">")

        return result
    }

    /**
     * Each entry of `contentNews` is one sentence. Translations are looked up by the sentence's
     * index as a string key, for example "0" and "1".
     */
    fun convertDict2Html(news: NewsTranslation?, contentNews: List<String>, isUpdate: Boolean): String {
        val fontSize = preferenceHelper.getFontSize()
        val translationMap: Map<String, String>?
        var result: String
        val strBuilder = StringBuilder()
        // With no translation object, every sentence gets an empty editable textarea. Its name and
        // its change and focus handlers carry the index, so sentence 2 gets `name="2"` and
        // `onInputChange(2)`.
        if (news == null) {
            for (i in contentNews.indices) {
                strBuilder.append(String.format(tagLiJa, contentNews[i]))
                    .append(tagTexarea.replace("%d".toRegex(), i.toString()).replace("%s".toRegex(), ""))

            }
        } else {
            translationMap = StringHelper.getContentTranslate(news.content)
            // Textareas are offered only when updating and the stored user is the translation's
            // author. Everyone else gets read-only list items.
            val userData = if (isUpdate) preferenceHelper.getUserData() else null
            if (userData != null && news.author.id == userData.id) {
                contentNews.indices.forEach {
                    strBuilder
                        .append(String.format(tagLiJa, contentNews[it]))
                        .append(
                            tagTexarea
                                .replace("%d".toRegex(), "$it")
                                .replace(
                                "%s",
                                if (translationMap.containsKey("$it") && translationMap["$it"] != null) {
                                    // For example, ` "Bonjour" ` is trimmed of whitespace and
                                    // control characters, loses one leading and one trailing
                                    // quote, and then is HTML-encoded before going into the
                                    // textarea. A missing index gives an empty textarea.
                                    TextUtils.htmlEncode(translationMap["$it"]!!.trim { ret -> ret <= ' ' }.replace("^\"".toRegex(), "").replace("\"$".toRegex(), ""))
                                } else {
                                    ""
                                }
                            )
                        )
                }
            } else {
                // In the read-only list, each translation is prefixed with the current flag and a
                // space, even when the translation is missing and only the prefix remains.
                val currentFlag = preferenceHelper.getCurrentFlag()
                for (i in contentNews.indices) {
                    strBuilder
                        .append(String.format(tagLiJa, contentNews[i]))
                        .append(
                            String.format(tagLiOther,
                                currentFlag +  " " + if (translationMap.containsKey("$i") && translationMap["$i"] != null) {
                                    TextUtils.htmlEncode(translationMap["$i"]!!.trim { ret -> ret <= ' ' }.replace("^\"".toRegex(), "").replace("\"$".toRegex(), ""))
                                } else {
                                    ""
                                }
                            )
                        )
                }
            }
        }
        val taglis = strBuilder.toString()
        // Needs the template loaded for type 1. Otherwise the result is empty apart from whatever
        // the empty template yields.
        result = newsTranslateHtml!!
            .replace("<nguyenthelinh>", taglis)
            .replace("<myLetterSpacing>", preferenceHelper.getLetterSpacing().orEmpty())
        result = result.replace("<myFontSize>".toRegex(), fontSize.toString())
        result = result.replace("<bodyColor>".toRegex(), bodyColor)
        result = result.replace("<linkColor>".toRegex(), linkColor)
        result = result.replace("<rubyColor>".toRegex(), rubyColor)
        result = result.replace("<backgroundColorTextarea>".toRegex(), backgroundColorTextarea)

        return result
    }


    fun stringSentenceHtml(sentence: String?): String {
        // A sentence is shown two sizes larger than the user's font size.
        val fontSize = preferenceHelper.getFontSize().plus(2)
        var strResult: String
        val p1 = "class=\"((D-\\d)\\s)*?" + (if (preferenceHelper.getLearningMode() == 1) "D-([5,6])" else "D-([1,2,3,4])") + "(\\s(D-\\d))*?\""
        val rg1 = Regex(p1)

        // The sentence goes in first, unencoded and required non-null, so that the word-level
        // class rewrite below also applies to its markup.
        strResult = newSentenceHtml!!
            .replace("<sandk>", sentence!!)
        strResult = rg1.replace(strResult, "class=\"wordlvl-$3\"")
            .replace("<myLetterSpacing>", preferenceHelper.getLetterSpacing().orEmpty())
            .replace("<myFontSize>".toRegex(), fontSize.toString())

            // In this template, the body colour placeholder takes the title colour.
            strResult = strResult.replace("<bodyColor>".toRegex(), titleColor)
        strResult = strResult.replace("<dateColor>".toRegex(), dateColor)
        strResult = strResult.replace("<linkColor>".toRegex(), linkColor)
        strResult = strResult.replace("<rubyColor>".toRegex(), rubyColor)
        return strResult
    }

    companion object {

        private const val rubyColor = "#6D6D6D"
        private const val linkColor = "#387ef5"
        private const val titleColor = "rgba(0,0,0,.91)"
        private const val bodyColor = "rgba(0,0,0,.81)"
        private const val backgroundColorTextarea = "rgba(255,255,255,1)"
        private const val dateColor = "rgba(0,0,0,.71)"
        // NightMode
        private const val rubyColorNight = "#F9F9F9"
        private const val linkColorNight = "#F7A033"
        private const val titleColorNight = "rgba(255,255,255,.91)"
        private const val bodyColorNight = "rgba(255,255,255,.81)"
        private const val backgroundColorTextareaNight = "rgba(255,255,255,.81)"
        private const val dateColorNight = "rgba(255,255,255,.71)"

        /**
         * `%s` receives the sentence markup as is, through `String.format`.
         */
        private const val tagLiJa = "<li class = \"ja\">%s</li><br>"
        private const val tagLiOther = "<li class = \"other\">%s</li><br>"
        /**
         * `%d` appears three times and is replaced with the index by regex, not by
         * `String.format`. `%s` receives the already-encoded translation, or nothing.
         */
        private const val tagTexarea =
            "<textarea rows=\"3\" cols=\"50\" name=\"%d\" autocorrect=\"off\" autocapitalize=\"on\" onchange=\"onInputChange(%d)\" onfocus=\"onFocusChange(%d)\" oninput='this.style.height = \"\";this.style.height = this.scrollHeight + \"px\"'>%s</textarea><br>"

        /**
         * Returns `url` unchanged after calling `DateHelper.compareDate(31)`.
         */
        fun convertVideoUrl(url: String): String {
            DateHelper.compareDate(31)
            return url
        }
    }
}
