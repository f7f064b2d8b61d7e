/*
 * Describes the JSON of one conjugated word for Gson: the word record holds Content, which groups
 * tense lists under five mood keys, each tense holds Detail entries, and each Detail holds C
 * items. Because every constructor parameter has a default, Kotlin emits a no-argument
 * constructor, so keys missing from the JSON keep those defaults, while an explicit JSON null
 * still yields null.
 */
package com.belmevex.easyfrench.model.conjugation

import com.google.gson.annotations.SerializedName

data class ConjugationOnline(
    @SerializedName("content")
    val content: Content? = Content(),
    @SerializedName("_id")
    val id: String? = "",
    @SerializedName("type")
    val type: String? = "",
    @SerializedName("word")
    val word: String? = ""
) {
    /**
     * Mood keys are upper-case French, and the imperative key carries an accent.
     */
    data class Content(
        @SerializedName("CONDITIONNEL")
        val conditionnel: List<ConjugationDetail>? = listOf(),
        @SerializedName("INDICATIF")
        val indicatif: List<ConjugationDetail>? = listOf(),
        @SerializedName("SUBJONCTIF")
        val subjonctif: List<ConjugationDetail>? = listOf(),
        @SerializedName("PARTICIPE")
        val participe: List<ConjugationDetail>? = listOf(),
        @SerializedName("IMPÉRATIF")
        val imperatif: List<ConjugationDetail>? = listOf()
    ) {
        data class ConjugationDetail(
            @SerializedName("conjugation")
            val conjugation: List<Detail>? = listOf(),
            @SerializedName("tense")
            val tense: String? = ""
        ) {
            data class Detail(
                @SerializedName("c")
                val c: List<C>? = listOf(),
                @SerializedName("pr")
                val pr: String? = ""
            ) {
                /**
                 * All four fields default to null, unlike the empty defaults of the enclosing
                 * types.
                 */
                data class C(
                    @SerializedName("t1")
                    val t1: String? = null,
                    @SerializedName("t2")
                    val t2: String? = null,
                    @SerializedName("t3")
                    val t3: String? = null,
                    @SerializedName("v")
                    val v: String? = null
                )
            }
        }
    }
}
