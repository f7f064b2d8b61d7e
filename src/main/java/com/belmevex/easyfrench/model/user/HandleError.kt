/*
 * Parses a server error body whose fields each hold a list of messages, and renders those messages
 * as one string. create returns null when the text fails JSON parsing. toString reads the fields
 * in the order name, email, password, language.
 */
package com.belmevex.easyfrench.model.user

import android.util.MalformedJsonException

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonSyntaxException
import com.google.gson.annotations.SerializedName

data class HandleError(
    @SerializedName("name") val name: List<String>?,
    @SerializedName("email") val email: List<String>?,
    @SerializedName("password") val password: List<String>?,
    @SerializedName("language") val language: List<String>?
) {
    fun toJson(): String {
        return GsonBuilder().create().toJson(this)
    }

    override fun toString(): String {
        var response = ""
        // Only the first message of each non-empty list is appended, with no separator between
        // fields, so all null or empty lists give an empty string.
        if(!name.isNullOrEmpty()) response += name.first()
        if(!email.isNullOrEmpty()) response += email.first()
        if(!password.isNullOrEmpty()) response += password.first()
        if(!language.isNullOrEmpty()) response += language.first()

        return response
    }

    companion object {
        /**
         * Parse errors are turned into a null result rather than thrown.
         */
        fun create(json: String): HandleError? {
            return try {
                val gson: Gson = GsonBuilder().create()
                gson.fromJson(json, HandleError::class.java)
            } catch (ex: JsonSyntaxException) {
                null
            } catch (ex: MalformedJsonException) {
                null
            }
        }
    }
}
