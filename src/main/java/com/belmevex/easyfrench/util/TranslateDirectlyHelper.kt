package com.belmevex.easyfrench.util

import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.word.GetGoogleTranslateHelper

/**
 * Machine translation of a search text, for when the dictionary has no entry for it. Blocking:
 * call it off the main thread.
 */
class TranslateDirectlyHelper {

    class Result(val text: String, val translation: String, val from: String) {
        /** The translation as a dictionary row: id 0 marks it as machine-translated (Word.isGGTrans). */
        val asWord: Word
            get() = Word(0, text, null, null).apply {
                isFrVi = from == "fr"
                contentStr = Word.createContent(translation)
            }
    }

    /** Null when nothing came back or the translation only repeats the text. */
    fun translate(from: String, to: String, text: String): Result? {
        if (text.isBlank()) return null
        val translation = GetGoogleTranslateHelper.getSentencesTrans(from, to, text)?.trim()
        if (translation.isNullOrEmpty() || translation.equals(text.trim(), true)) return null
        return Result(text, translation, from)
    }
}
