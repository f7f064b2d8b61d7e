package com.belmevex.easyfrench.database.note_vocabulary

/**
 * The user's note on a word, as stored in history.db.
 */
data class NoteVocabulary(val word: String, val note: String?)
