/*
 * Holds one online example lookup reply, with a total count, a found flag and a nullable list of
 * Example records, and converts it to and from JSON with Gson under the annotated keys.
 */
package com.belmevex.easyfrench.model.online_dictionary

import com.belmevex.easyfrench.model.offline_dictionary.Example
import com.google.gson.GsonBuilder
import com.google.gson.annotations.SerializedName

data class ExampleOnlineData(
    @SerializedName("total")
    val total: Int,
    @SerializedName("found")
    val found: Boolean,
    @SerializedName("result")
    val result: MutableList<Example>?
) {
    companion object {
        /**
         * Each call builds a new Gson; keys missing from the JSON leave fields at Gson's defaults,
         * so 0, false or null, rather than raising an error.
         */
        fun create(json: String): ExampleOnlineData =
            GsonBuilder().create().fromJson(json, ExampleOnlineData::class.java)
    }

    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }
}
