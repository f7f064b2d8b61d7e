package com.belmevex.easyfrench.model

import com.google.gson.annotations.SerializedName

/**
 * A ranked user comment (a word with its meaning) and its votes.
 */
data class TopComment(
    @SerializedName("word") val word: String?,
    @SerializedName("mean") val mean: String?,
    @SerializedName("like") val like: String?,
    @SerializedName("dislike") val dislike: String?,
    @SerializedName("user") val user: User
) {
    data class User(
        @SerializedName("username") val username: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("is_premium") val is_premium: Int
    )
}
