/*
 * Waits half a second, then shows the next quiz question and re-enables clicks, unless none
 * remain.
 */
package com.belmevex.easyfrench.activity

import kotlinx.coroutines.delay

internal suspend fun NewsActivity.advanceQuiz() {
    delay(500)
    currentQuestion += 1
    if (currentQuestion >= quizs!!.size) return
    setUpQuestion(quizs!![currentQuestion])
    isAllowClickable = true
}
