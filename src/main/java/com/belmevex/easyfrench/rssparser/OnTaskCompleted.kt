package com.belmevex.easyfrench.rssparser

/**
 * Result of a Parser run; called on the parser's worker thread.
 */
interface OnTaskCompleted {
    fun onTaskCompleted(list: List<Article>)
    fun onError(e: Exception)
}
