package com.belmevex.easyfrench.database.hsk.util

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import com.belmevex.easyfrench.base.BaseReactiveFunction
import com.belmevex.easyfrench.database.HistoryDatabase
import com.belmevex.easyfrench.database.hsk.model.HSKExamDatabase
import com.belmevex.easyfrench.model.hsk.HSKPackage
import io.reactivex.Observable
import org.json.JSONObject

/**
 * Downloaded exams in history.db, one JSON row per exam id.
 */
class HandleHSKExam(private val db: HistoryDatabase) : BaseReactiveFunction {

    fun createTable(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS $TABLE ($ID INTEGER PRIMARY KEY, $DATA TEXT)")
    }

    /**
     * Emits an HSKExamDatabase with null id and data when the exam is not stored.
     */
    fun getOneHSKExamObservable(id: Int): Observable<HSKExamDatabase> = Observable.fromCallable {
        db.read().rawQuery("SELECT $ID, $DATA FROM $TABLE WHERE $ID = ?", arrayOf(id.toString())).use {
            if (it.moveToFirst()) HSKExamDatabase(it.getInt(0), it.getString(1)) else HSKExamDatabase(null, null)
        }
    }

    fun insertOrUpdateHSK(exam: HSKExamDatabase): Observable<Boolean> = Observable.fromCallable {
        db.write().insertWithOnConflict(TABLE, null, values(exam), SQLiteDatabase.CONFLICT_REPLACE) != -1L
    }

    /**
     * Refreshes the JSON of an exam that is already stored; an exam not downloaded stays absent.
     */
    fun updateHSKExamObservable(exam: HSKExamDatabase): Observable<Boolean> = Observable.fromCallable {
        db.write().update(TABLE, values(exam), "$ID = ?", arrayOf(exam.id.toString())) > 0
    }

    /**
     * The stored exams as packages (label = exam name), in id order.
     */
    fun getExistHSKMap(): Observable<List<HSKPackage>> = Observable.fromCallable {
        val packages = arrayListOf<HSKPackage>()
        db.read().rawQuery("SELECT $ID, $DATA FROM $TABLE ORDER BY $ID", null).use {
            while (it.moveToNext()) {
                val json = try { JSONObject(it.getString(1) ?: "{}") } catch (e: Exception) { JSONObject() }
                packages.add(HSKPackage(it.getInt(0), json.optString("name").ifEmpty { null }, json.optInt("purchase")))
            }
        }
        packages
    }

    private fun values(exam: HSKExamDatabase) = ContentValues().apply {
        put(ID, exam.id)
        put(DATA, exam.data)
    }

    companion object {
        const val TABLE = "hsk_exam"
        const val ID = "id"
        const val DATA = "data"
    }
}
