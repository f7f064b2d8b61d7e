/*
 * News and its nested Value types are built from JSON by Gson and can be turned back into JSON,
 * with each create or toJson call making a new Gson instance. A news item holds an id, a key read
 * as a publish time, and a Value that carries the title, media links, tag, and the words and
 * counts grouped by level. Value.toDetailNews copies these fields into a DetailNews and folds
 * video, audio, body and mark into its Content.
 */
package com.belmevex.easyfrench.model.news

import com.belmevex.easyfrench.util.language.StringHelper
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName
import java.util.HashMap

data class News(
    @SerializedName("id")
    val idParent: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("value")
    val value: Value
) {
    companion object {
        /**
         * These strings equal the SerializedName keys used by LevelD and CountLevelD, so they can
         * name a level in either class.
         */
        val UNKNOW = "unknown"
        val LEVEL_1 = "1"
        val LEVEL_2 = "2"
        val LEVEL_3 = "3"
        val LEVEL_4 = "4"
        val LEVEL_5 = "5"
        val LEVEL_6 = "6"

        fun create(json: String): News {
            // Gson does not run the Kotlin constructor for this class, so a key missing from the
            // JSON leaves even a non-null property null.
            return GsonBuilder().create().fromJson(json, News::class.java)
        }
    }

    /**
     * Gson skips transient fields, so type is neither read from nor written to JSON.
     */
    @Transient
    var type = 0
        private set

    // key holds the publish time in epoch seconds
    fun getTimeWithFormat(pattern: String = "dd-MM-yyyy"): String {
        // A key that is not a number falls back to 0, the epoch start; for example "1600000000"
        // becomes 1600000000000 milliseconds before formatting.
        return StringHelper.timeToDate((key.toLongOrNull() ?: 0).times(1000), pattern)
    }

    fun toJson(): String = GsonBuilder().create().toJson(this)

    data class Value(
        @SerializedName("title")
        val title: String,
        @SerializedName("type")
        val type: String,
        @SerializedName("desc")
        val desc: String,
        @SerializedName("image")
        var image: String?,
        @SerializedName("source")
        val source: String,
        @SerializedName("video")
        val video: String?,
        @SerializedName("audio")
        val audio: String? = null,
        @SerializedName("body")
        val body: String? = null,
        @SerializedName("link")
        val link: String,
        @SerializedName("date")
        val date: String,
        @SerializedName("tag")
        val tag: String?,
        @SerializedName("level_d")
        val levelD: LevelD,
        @SerializedName("d")
        val countLevelD: CountLevelD,
        @SerializedName("fields")
        val fields: HashMap<String, Int> = HashMap(),
        @SerializedName("fieldWords")
        val fieldWords: HashMap<String, List<String>> = HashMap(),
        @SerializedName("mark")
        val mark: List<DetailNews.MarkWord>? = null
    ) {

        // The id is not part of the JSON, so it stays empty after create unless set; toDetailNews
        // passes it on as Id.
        @Transient
        var id: String = ""

        companion object {
            fun create(json: String): Value {
                return GsonBuilder().create().fromJson(json, Value::class.java)
            }
        }

        data class CountLevelD(
            @SerializedName("unknown")
            val unknown: Int? = null,
            @SerializedName("1")
            val level1: Int? = null,
            @SerializedName("2")
            val level2: Int? = null,
            @SerializedName("3")
            val level3: Int? = null,
            @SerializedName("4")
            val level4: Int? = null,
            @SerializedName("5")
            val level5: Int? = null,
            @SerializedName("6")
            val level6: Int? = null
        ) {
            /**
             * Gives Java callers the getter name getIsLevelAvailable. It is true when any level,
             * unknown included, has a count, even a count of 0.
             */
            @get:JvmName("getIsLevelAvailable")
            val isLevelAvailable: Boolean
                get() = unknown != null || level1 != null || level2 != null || level3 != null || level4 != null || level5 != null || level6 != null
        }

        data class LevelD(
            @SerializedName("unknown")
            val unknown: List<String>? = null,
            @SerializedName("1")
            val level1: List<String>? = null,
            @SerializedName("2")
            val level2: List<String>? = null,
            @SerializedName("3")
            val level3: List<String>? = null,
            @SerializedName("4")
            val level4: List<String>? = null,
            @SerializedName("5")
            val level5: List<String>? = null,
            @SerializedName("6")
            val level6: List<String>? = null
        )

        // The transient id is left out, so it is lost on a round trip through JSON.
        fun toJson(): String = GsonBuilder().create().toJson(this)

        fun toDetailNews(): DetailNews {
            /**
             * A null body becomes an empty string, and mark is copied into a new mutable list, or
             * stays null when absent.
             */
            val detailNews = DetailNews(
                Id = id,
                title = title,
                link = link,
                image = image,
                date = date,
                tag = tag,
                type = type,
                content = DetailNews.Content(video, audio, body ?: "", mark?.toMutableList()),
                levelD = levelD,
                countLevelD = countLevelD,
                source = source
            )
            return detailNews
        }
    }
}
