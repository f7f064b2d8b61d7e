package com.belmevex.easyfrench.model.hsk

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * One attempt at an exam, finished or in progress (isDoing). partListen and partRead hold the
 * chosen answers of skills 0 and 1 as JSON arrays of Part; timeStamp is in seconds.
 */
data class HSKAnswer(
    @SerializedName("id") var id: Int = 0,
    @SerializedName("exam_id") val examId: Int,
    @SerializedName("score") val score: Float = 0F,
    @SerializedName("total_time") val totalTime: Long? = null,
    @SerializedName("index_questions") val indexQuestions: Int? = null,
    @SerializedName("index_skill") val indexSkill: Int? = null,
    @SerializedName("time_stamp") val timeStamp: Long = 0,
    @SerializedName("part_listen") val partListen: String = "[]",
    @SerializedName("part_read") val partRead: String = "[]",
    @SerializedName("progress") val progress: Int? = null,
    @SerializedName("process") val process: Int? = null,
    @SerializedName("is_doing") val isDoing: Boolean? = null
) {
    data class Part(
        @SerializedName("question_id") val questionId: Int,
        @SerializedName("answer") val answer: String?
    )

    companion object {
        /**
         * Takes the answers chosen so far in exam (after initData): the score is the sum of the
         * skills' scaled points (990 at most), progress the answered share of all questions.
         */
        fun create(exam: HSKExam, isDoing: Boolean): HSKAnswer {
            val children = exam.skills.flatMap { s -> s.parts.flatMap { p -> p.questions.flatMap { it.children } } }
            fun partsOf(index: Int) = Gson().toJson(exam.skills.getOrNull(index)?.parts.orEmpty()
                .flatMap { p -> p.questions.flatMap { it.children } }
                .map { Part(it.id, it.chosenPosition?.takeIf { c -> c != -1 }?.toString()) })
            return HSKAnswer(
                examId = exam.id,
                score = exam.skills.take(2).sumOf { it.calculatePoint().toDouble() }.toFloat(),
                totalTime = exam.totalTime,
                indexQuestions = exam.indexQuestions,
                indexSkill = exam.indexPart,
                timeStamp = System.currentTimeMillis() / 1000,
                partListen = partsOf(0),
                partRead = partsOf(1),
                progress = if (children.isEmpty()) 0 else children.count { it.isAnswered() } * 100 / children.size,
                isDoing = isDoing
            )
        }
    }
}
