package com.belmevex.easyfrench.model.offline_dictionary

/**
 * One entry of a word's snym JSON: the synonyms and antonyms of the word for one kind.
 */
data class SnymWord(
    val kind: String?,
    val content: List<Content>?
) {
    data class Content(
        val syno: List<String>?,
        val anto: List<String>?
    )
}
