/*
 * Wraps an online grammar lookup reply, with a count, a found flag and a nullable list of Grammar
 * entries, and parses or writes it as JSON through Gson with the annotated key names.
 */
package com.belmevex.easyfrench.model.online_dictionary

import com.belmevex.easyfrench.model.offline_dictionary.Grammar
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class GrammarOnlineData(
    @SerializedName("total")
    val total: Int,
    @SerializedName("found")
    val found: Boolean,
    @SerializedName("result")
    val result: MutableList<Grammar>?
) {
    companion object {
        /**
         * A reply without "result" yields a null list, so callers must check found or null before
         * iterating.
         */
        fun create(json: String): GrammarOnlineData =
            GsonBuilder().create().fromJson(json, GrammarOnlineData::class.java)
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
