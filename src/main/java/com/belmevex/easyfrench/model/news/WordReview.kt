/*
 * Mutable record of a word under review, filled by one of four constructors from plain values, a
 * HistoryWord or a WordReviewItem. Every constructor trims the word. Fields that a constructor
 * does not set keep their defaults: null text, a remember count of zero and not favorite.
 */
package com.belmevex.easyfrench.model.news

import com.belmevex.easyfrench.model.favorite_history.HistoryWord
import com.belmevex.easyfrench.model.word.WordReviewItem

class WordReview {

    var word: String = ""
    var favorite: Boolean = false
    var level: Int = 0
    var phonetic: String? = null
    var mean: String? = null
    var note: String? = null
    var remember: Int = 0
    var kind: String? = null
    var category: String? = null

    constructor(word: String, level: Int) {
        this.word = word.trim()
        this.level = level
        this.favorite = false
    }

    constructor(
        word: String,
        level: Int,
        favorite: Boolean,
        phonetic: String?,
        mean: String?,
        note: String?) {
        this.word = word.trim()
        this.level = level
        this.favorite = favorite
        this.phonetic = phonetic
        this.mean = mean
        this.note = note
    }

    /**
     * A word taken from history starts at level 0 and not favorite, with no phonetic, meaning or
     * note.
     */
    constructor(historyWord: HistoryWord) {
        this.word = historyWord.word.trim()
        this.favorite = false
        this.level = 0
    }

    /**
     * Copies every field from the review item, including remember, kind and category, which only
     * this constructor sets.
     */
    constructor(item: WordReviewItem) {
        this.word = item.word.trim()
        this.level = item.level
        this.favorite = item.isFavorite
        this.phonetic = item.phonetic
        this.mean = item.mean
        this.note = item.note
        this.remember = item.remember
        this.kind = item.kind
        this.category = item.category
    }
}
