/*
 * Builds a response-shaped object from loose article fields. The constructor sets status to 200
 * and fills a Result with the title, link, date and type. It also fills that Result's Content with
 * the image, video and body text. Every other field stays null until assigned later.
 * Content.getHtmlBody merges the body with the extra text and strips two markup patterns.
 */
package com.belmevex.easyfrench.model.news

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class NewsContentJson(title: String?, pubDate: String?, textBody: String?, image: String?, video: String?, type: String?, link: String?) {
    var status = 200
    var result: Result? = null

    inner class Result {
        var link: String? = null
        var nameLink: String? = null
        var id: String? = null
        var title: String? = null
        var description: String? = null
        var pubDate: String? = null
        var content: Content? = null
        var rev: String? = null
        var levelWords: LevelWords? = null
        var jlpt: ArrayList<Int>? = null
        var type: String? = null
    }

    inner class Content {
        var image: String? = null
        var textbody: String? = null
        private var textmore: String? = null
        var video: String? = null
        var audio: String? = null

        fun setTextmore(textmore: String?) {
            this.textmore = textmore
        }

        /**
         * Returns "" instead of null, so callers always get a string.
         */
        fun getTextmore(): String {
            return textmore ?: ""
        }

        fun getHtmlBody(): String {
            val body = textbody ?: ""
            val more = textmore ?: ""
            // The extra text is added only when it is non-empty and differs from the body, so the
            // text is never duplicated. For example, body "A" and more "B" give "A<br/>B", while
            // more "A" gives "A".
            var html = if (more.isNotEmpty() && more != body) "${body}<br/>${more}" else body
            // Only this attribute is removed; the anchor tag itself and its text remain.
            html = html.replace("href='javascript:void\\(0\\)'".toRegex(), "")
            // The span's inner text is kept, so <span class="under">x</span> becomes x. The
            // non-greedy match unwraps each span on its own, and an empty span is not matched.
            html = html.replace("<span class=\"under\">(.+?)</span>".toRegex(), "$1")
            return html
        }
    }

    class LevelWords(
        @Expose
        @SerializedName("1")
        var _1: ArrayList<String>?,

        @Expose
        @SerializedName("2")
        var _2: ArrayList<String>?,

        @Expose
        @SerializedName("3")
        var _3: ArrayList<String>?,

        @Expose
        @SerializedName("4")
        var _4: ArrayList<String>?,

        @Expose
        @SerializedName("5")
        var _5: ArrayList<String>?,

        @Expose
        @SerializedName("unknown")
        var `unknown`: ArrayList<String>?

    )



    //create
    init {
        /**
         * Only these fields are assigned. id, nameLink, description, rev, levelWords, jlpt and
         * Content.audio stay null.
         */
        val mResult = Result()
        mResult.title = title
        mResult.link = link
        mResult.pubDate = pubDate
        mResult.type = type
        val mContent = Content()
        mContent.image = image
        mContent.video = video
        mContent.textbody = textBody
        mResult.content = mContent
        result = mResult
    }
}
