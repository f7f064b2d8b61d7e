package com.belmevex.easyfrench.database.note_vocabulary

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.belmevex.easyfrench.database.HistoryDatabase

/**
 * Word notes in history.db, one note per word.
 */
class HandleNoteVocabulary(private val db: HistoryDatabase) {

    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($WORD TEXT PRIMARY KEY, $NOTE TEXT)")
    }

    /** Saves or replaces the note of word; returns false when the write failed. */
    fun addNote(word: String, note: String): Boolean = db.write().insertWithOnConflict(TABLE, null,
        ContentValues().apply { put(WORD, word); put(NOTE, note) }, SQLiteDatabase.CONFLICT_REPLACE) != -1L

    fun getNoteByWord(word: String): NoteVocabulary? =
        db.read().rawQuery("SELECT $NOTE FROM $TABLE WHERE $WORD = ?", arrayOf(word)).use {
            if (it.moveToFirst()) NoteVocabulary(word, it.getString(0)) else null
        }

    companion object {
        const val TABLE = "note_vocabulary"
        const val WORD = "word"
        const val NOTE = "note"
    }
}
