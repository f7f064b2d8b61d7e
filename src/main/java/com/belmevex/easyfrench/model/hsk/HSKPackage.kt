package com.belmevex.easyfrench.model.hsk

import com.google.gson.annotations.SerializedName

/**
 * An entry of the exam list; purchase == 1 marks a premium exam.
 */
data class HSKPackage(
    @SerializedName("id") val id: Int,
    @SerializedName("label") var label: String?,
    @SerializedName("purchase") val purchase: Int
)
