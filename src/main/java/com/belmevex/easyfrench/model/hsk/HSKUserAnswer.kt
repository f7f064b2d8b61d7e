package com.belmevex.easyfrench.model.hsk

import com.google.gson.annotations.SerializedName

/**
 * A written answer a user gave to one question, as returned by the history-write endpoint.
 */
data class HSKUserAnswer(
    @SerializedName("id") val id: Int,
    @SerializedName("content") val content: String?
)
