/*
 * A news article's detail record, with field names mapped from JSON by Gson. It includes a nested
 * Content (media, HTML body, timed marked words) and per-level word lists and counts. The learning
 * mode picks which levels are used: mode 0 or "DELF" reads levels 1 to 4, and any other mode reads
 * levels 5 and 6. Both the record and Content can be built from a JSON string with create and
 * turned back into JSON with toJson.
 */
package com.belmevex.easyfrench.model.news

import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class DetailNews(
    @SerializedName("_id")
    val Id: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("link")
    var link: String,
    @SerializedName("image")
    var image: String?,
    @SerializedName("date")
    val date: String, // date in seconds
    @SerializedName("tag")
    val tag: String?,
    @SerializedName("type")
    val type: String,
    @SerializedName("content")
    val content: Content,
    @SerializedName("level_d")
    val levelD: News.Value.LevelD,
    @SerializedName("d")
    val countLevelD: News.Value.CountLevelD,
    @SerializedName("source")
    val source: String,
) {
    /**
     * Only the exact string "DELF" selects levels 1 to 4, and a null count adds 0. For example,
     * counts 3, null, 2 and 1 give 6; "JLPT" or "" would sum level5 and level6 instead.
     */
    fun getTotalLevel(mode: String = "DELF"): Int {
        return if (mode == "DELF") {
            (countLevelD.level1 ?: 0) + (countLevelD.level2 ?: 0) + (countLevelD.level3 ?: 0) + (countLevelD.level4 ?: 0)
        } else {
            (countLevelD.level5 ?: 0) + (countLevelD.level6 ?: 0)
        }
    }

    /**
     * Gives the same result as the string overload, but picks the level group from the stored
     * learning mode: 0 selects levels 1 to 4, and any other value selects 5 and 6.
     */
    fun getTotalLevel(preferenceHelper: PreferenceHelper): Int {
        return if (preferenceHelper.getLearningMode() == 0) {
            (countLevelD.level1 ?: 0) + (countLevelD.level2 ?: 0) + (countLevelD.level3 ?: 0) + (countLevelD.level4 ?: 0)
        } else {
            (countLevelD.level5 ?: 0) + (countLevelD.level6 ?: 0)
        }
    }

    /**
     * Every key for the chosen mode is always present, because a null list becomes empty. Keys are
     * the level numbers written as strings.
     */
    fun toMapLevel(preferenceHelper: PreferenceHelper): HashMap<String, List<String>> {
        return if (preferenceHelper.getLearningMode() == 0) {
            hashMapOf(
                "1" to (levelD.level1 ?: emptyList()),
                "2" to (levelD.level2 ?: emptyList()),
                "3" to (levelD.level3 ?: emptyList()),
                "4" to (levelD.level4 ?: emptyList()),
            )
        } else {
            hashMapOf(
                "5" to (levelD.level5 ?: emptyList()),
                "6" to (levelD.level6 ?: emptyList()),
            )
        }
    }

    /**
     * date holds seconds as text, and a non-numeric value yields 0. For example, "90" becomes
     * 90000 ms.
     */
    fun getTimeMilies()= (date.toLongOrNull() ?: 0L) * 1000

    data class Content(
        @SerializedName("video")
        var video: String?,
        @SerializedName("audio")
        val audio: String?,
        @SerializedName("body")
        val body: String,
        @SerializedName("mark")
        val mark: MutableList<MarkWord>? = null,
    ) {
        companion object {
            fun create(json: String): Content {
                return com.google.gson.GsonBuilder().create().fromJson(
                    json, Content::class.java
                )
            }
        }

        fun toJson(): String {
            return GsonBuilder().create().toJson(this)
        }

        /**
         * Two or more <br/> in a row become a paragraph break, so "a<br/><br/><br/>b" becomes
         * "a</p><p>b". A single <br/> is left unchanged.
         */
        fun getComponentsBody(): String = body.replace("""(<br/>){2,}""".toRegex(), "</p><p>")
    }

    data class MarkWord(
        val value: String? = "",
        val time: Int? = -1,
    ) {
        /**
         * This field is declared in the body, so the data class's equals, hashCode and copy ignore
         * it.
         */
        var isSelect: Boolean = false
    }

    /**
     * Gson's default builder leaves out fields that are null.
     */
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    companion object {
        fun create(json: String): DetailNews {
            return GsonBuilder().create().fromJson(
                json, DetailNews::class.java
            )
        }
    }
}
