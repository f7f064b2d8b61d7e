/*
 * Turns one JSON word-family record into this data class and back with Gson, using the annotated
 * keys, so create and toJson read and write the same field names.
 */
package com.belmevex.easyfrench.model.offline_dictionary

import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class WordFamily(
    @SerializedName("content")
    val content: MutableList<String> = mutableListOf(),
    @SerializedName("kind")
    val kind: String?,
    @SerializedName("field")
    val field: String?,
    @SerializedName("p")
    val pronounce: MutableList<String>?
) {
    companion object {
        fun create(json: String): WordFamily =
            GsonBuilder().create().fromJson(json, WordFamily::class.java)
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
