/*
 * Translation of a news item together with its author, converted to and from JSON by Gson using
 * the keys in @SerializedName; for example, the author is read from the "user" key. Each toJson
 * and create call builds a fresh Gson with default settings.
 */
package com.belmevex.easyfrench.model.news.translation

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class NewsTranslation(
    @SerializedName("id")
    val id: Int,

    @SerializedName("news_id")
    val newsId: String,

    @SerializedName("user_id")
    val userId: Int,

    @SerializedName("content")
    var content: String,

    @SerializedName("like")
    var like: Int,

    @SerializedName("dislike")
    var dislike: Int,

    @SerializedName("country")
    val country: String,

    @SerializedName("voted")
    var voted: Int?,

    @SerializedName("user")
    val author: Author
) {
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    data class Author(
        @SerializedName("id")
        val id: Int,

        @SerializedName("username")
        val name: String
    ){
        /**
         * Writes only the author's id and username.
         */
        fun toJson(): String{
            return GsonBuilder().create().toJson(this)
        }

        companion object{
            fun create(json: String): Author{
                return GsonBuilder().create().fromJson(json, Author::class.java)
            }
        }
    }

    companion object{

        /**
         * Parses a whole translation, including the nested user object into Author; Gson throws
         * JsonSyntaxException on malformed JSON.
         */
        fun create(json: String): NewsTranslation{
            return GsonBuilder().create().fromJson(json, NewsTranslation::class.java)
        }
    }
}
