/*
 * Quiz question that checks an answer by comparing the chosen index with the position of
 * correctAnswer in answers.
 */
package com.belmevex.easyfrench.model.news

data class QuizModel(
    val question: String,
    val answers: List<String>,
    val correctAnswer: String = "",
    var selectedIndex: Int = -1
) {
    // null while no answer has been selected
    @get:JvmName("getIsCorrect")
    val isCorrect: Boolean?
        get() {
            if(selectedIndex == -1) return null
            // If correctAnswer is missing from answers, indexOf gives -1, so any selected index
            // counts as wrong.
            return answers.indexOf(correctAnswer) == selectedIndex
        }

    val correctIndex: Int
        get() {
            return answers.indexOf(correctAnswer)
        }
}
