package com.belmevex.easyfrench.database.hsk.util

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.belmevex.easyfrench.base.BaseReactiveFunction
import com.belmevex.easyfrench.base.OptRx
import com.belmevex.easyfrench.database.HistoryDatabase
import com.belmevex.easyfrench.model.hsk.HSKAnswer
import com.google.gson.Gson
import io.reactivex.Observable

/**
 * Exam attempts in history.db. A row has a local id; server_id is set once the attempt is known to
 * the server (sent or pulled). At most one in-progress row (is_doing) is kept per exam. Answers
 * read back carry the server id when synced, else the local id.
 */
class HandleHSKAnswer(private val db: HistoryDatabase) : BaseReactiveFunction {

    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($LOCAL_ID INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "$SERVER_ID INTEGER UNIQUE, $EXAM_ID INTEGER, $IS_DOING INTEGER, $TIME_STAMP INTEGER, $DATA TEXT)")
    }

    /**
     * An in-progress answer replaces the exam's previous one; an answer with a server id replaces
     * the row of that id; any other answer is added as a new, unsynced row.
     */
    fun insertOrUpdateHSKExam(answer: HSKAnswer): Observable<Boolean> = Observable.fromCallable {
        val write = db.write()
        val isDoing = answer.isDoing == true
        if (isDoing) write.delete(TABLE, "$EXAM_ID = ? AND $IS_DOING = 1", arrayOf(answer.examId.toString()))
        val values = values(answer).apply { if (!isDoing && answer.id > 0) put(SERVER_ID, answer.id) }
        write.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    fun deleteDoingHSKObservable(examId: Int): Observable<OptRx<Boolean>> = createObservable {
        db.write().delete(TABLE, "$EXAM_ID = ? AND $IS_DOING = 1", arrayOf(examId.toString())) > 0
    }

    /**
     * Emits the exam's in-progress answer, or nothing when there is none.
     */
    fun getDoingExamObservable(examId: Int): Observable<HSKAnswer> =
        Observable.fromIterable(query("$EXAM_ID = ? AND $IS_DOING = 1", examId.toString()).take(1))

    /** Finished attempts of an exam, newest first. */
    fun getAllHSKHistory(testId: Int): Observable<List<HSKAnswer>> =
        Observable.fromCallable { query("$EXAM_ID = ? AND $IS_DOING = 0", testId.toString()) }

    fun getAllDoingHSKAnswer(): Observable<OptRx<List<HSKAnswer>>> = createObservable { query("$IS_DOING = 1") }

    /** Finished attempts of an exam not yet sent to the server, oldest first, with their local ids. */
    fun getHSKLocal(examId: Int): Observable<OptRx<MutableList<HSKAnswer>>> = createObservable {
        query("$EXAM_ID = ? AND $IS_DOING = 0 AND $SERVER_ID IS NULL", examId.toString()).asReversed().toMutableList()
    }

    /**
     * Replaces the unsynced row of the given local id by the server's copy of the attempt.
     */
    fun updateHSKFromServer(localId: Int, answer: HSKAnswer): Observable<Boolean> = Observable.fromCallable {
        val write = db.write()
        // A row pulled earlier may already hold this server id.
        write.delete(TABLE, "$SERVER_ID = ? AND $LOCAL_ID != ?", arrayOf(answer.id.toString(), localId.toString()))
        val values = values(answer).apply { put(SERVER_ID, answer.id) }
        write.update(TABLE, values, "$LOCAL_ID = ?", arrayOf(localId.toString())) > 0
    }

    fun clearData(): Observable<OptRx<Boolean>> = createObservable {
        db.write().delete(TABLE, null, null)
        true
    }

    private fun values(answer: HSKAnswer) = ContentValues().apply {
        put(EXAM_ID, answer.examId)
        put(IS_DOING, if (answer.isDoing == true) 1 else 0)
        put(TIME_STAMP, answer.timeStamp)
        put(DATA, Gson().toJson(answer))
    }

    private fun query(where: String, vararg args: String): List<HSKAnswer> =
        db.read().query(TABLE, null, where, args, null, null, "$TIME_STAMP DESC, $LOCAL_ID DESC").use { c ->
            generateSequence { if (c.moveToNext()) read(c) else null }.toList()
        }

    private fun read(c: Cursor): HSKAnswer {
        val answer = Gson().fromJson(c.getString(c.getColumnIndexOrThrow(DATA)), HSKAnswer::class.java)
        val serverId = c.getColumnIndexOrThrow(SERVER_ID)
        answer.id = if (c.isNull(serverId)) c.getInt(c.getColumnIndexOrThrow(LOCAL_ID)) else c.getInt(serverId)
        return answer
    }

    companion object {
        const val TABLE = "hsk_answer"
        const val LOCAL_ID = "local_id"
        const val SERVER_ID = "server_id"
        const val EXAM_ID = "exam_id"
        const val IS_DOING = "is_doing"
        const val TIME_STAMP = "time_stamp"
        const val DATA = "data"
    }
}
