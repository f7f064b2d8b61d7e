/*
 * Opens and owns the local history database, version 1, and hands out cached read and write
 * handles that are reopened when found closed. On first creation it has the answer, exam and
 * note-vocabulary handlers build their tables. Each handler holds this helper, so its queries go
 * through read() and write(). The helper also carries a preference store and an IO coroutine
 * scope. closeDB cancels that scope, then closes both cached handles and finally the helper
 * itself.
 */
package com.belmevex.easyfrench.database

import android.content.Context
import android.database.sqlite.SQLiteCantOpenDatabaseException
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.os.Build

import com.belmevex.easyfrench.database.hsk.util.HandleHSKAnswer
import com.belmevex.easyfrench.database.hsk.util.HandleHSKExam
import com.belmevex.easyfrench.database.note_vocabulary.HandleNoteVocabulary
import com.belmevex.easyfrench.util.app.PreferenceHelper

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel

class HistoryDatabase(val context: Context) : SQLiteOpenHelper(context, "history.db", null, 1) {
    private var writeable: SQLiteDatabase? = null

    /**
     * The apply branch runs when a handle is cached and replaces it only if it was closed; apply
     * returns the non-null handle, so the let branch runs only when nothing is cached yet.
     */
    fun write(): SQLiteDatabase {
        this.writeable?.apply {
            if (!isOpen)
                this@HistoryDatabase.writeable = writableDatabase
        } ?: let {
            this.writeable = writableDatabase
        }
        return this.writeable!!
    }

    private var readable: SQLiteDatabase? = null

    fun read(): SQLiteDatabase {
        this.readable?.apply {
            if (!isOpen)
                this@HistoryDatabase.readable = readableDatabase
        } ?: let {
            this.readable = readableDatabase
        }
        return this.readable!!
    }

    /**
     * From API 28 on, write-ahead logging is switched off on every open, before the base class
     * finishes opening.
     */
    override fun onOpen(db: SQLiteDatabase?) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            db?.disableWriteAheadLogging()
        }
        super.onOpen(db)
    }

    /**
     * The handler properties are declared further down but are set in the constructor, and this
     * runs only when a database is first opened, so they are ready here.
     */
    override fun onCreate(db: SQLiteDatabase?) {
        db ?: return
        handleHSKAnswer.createTable(db)
        handleHSKExam.createTable(db)
        handleNoteVocabulary.createTable(db)
    }

    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {

    }

    val preferenceHelper: PreferenceHelper =
        PreferenceHelper(context, "com.belmevex.easyfrench")
    var scope: CoroutineScope = CoroutineScope(Dispatchers.IO)

    val handleHSKAnswer: HandleHSKAnswer = HandleHSKAnswer(this)
    val handleHSKExam: HandleHSKExam = HandleHSKExam(this)
    val handleNoteVocabulary: HandleNoteVocabulary = HandleNoteVocabulary(this)

    fun closeDB() {
        // A cancelled scope starts no new coroutines, so work launched on it after closeDB will
        // not run unless the property is reassigned.
        scope.cancel()
        try {
            readable?.close()
            writeable?.close()
        } catch (e: SQLiteCantOpenDatabaseException) {

        }
        close()
    }
}
