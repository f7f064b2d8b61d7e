package com.belmevex.easyfrench.model

import com.google.gson.annotations.SerializedName

/**
 * One entry of assets/proverbs.json: a proverb, its pronunciation, its source and its meaning in
 * each language code.
 */
data class ProverbsModel(
    @SerializedName("word") val word: String?,
    @SerializedName("pronounce") val pronounce: String?,
    @SerializedName("source") val source: String?,
    @SerializedName("mean") val mean: Map<String, String>?
) {
    /**
     * The meaning in the given language code, else the English one, else "".
     */
    fun getMean(languageCode: String): String = mean?.get(languageCode) ?: mean?.get("en") ?: ""
}
