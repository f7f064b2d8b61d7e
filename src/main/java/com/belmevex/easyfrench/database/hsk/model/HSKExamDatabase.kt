package com.belmevex.easyfrench.database.hsk.model

import com.belmevex.easyfrench.model.hsk.HSKExam

/**
 * A downloaded exam as stored in history.db: its id and its JSON. Both are null when no row was
 * found.
 */
data class HSKExamDatabase(val id: Int?, val data: String?) {
    companion object {
        fun create(exam: HSKExam) = HSKExamDatabase(exam.id, exam.toJson())
    }
}
