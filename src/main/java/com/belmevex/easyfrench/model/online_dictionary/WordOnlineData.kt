/*
 * Represents an online word lookup reply, with the searched key, a found flag and a nullable list
 * of Word entries, parsed from and written back to JSON by Gson.
 */
package com.belmevex.easyfrench.model.online_dictionary

import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class WordOnlineData(
    @SerializedName("key")
    val String: String? = null,
    @SerializedName("found")
    val found: Boolean,
    @SerializedName("result")
    val result: MutableList<Word>?
) {
    companion object {
        fun create(json: String): WordOnlineData =
            GsonBuilder().create().fromJson(json, WordOnlineData::class.java)
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
