package com.belmevex.easyfrench.rssparser

import com.belmevex.easyfrench.rssparser.engine.XMLFetcher
import com.belmevex.easyfrench.rssparser.engine.XMLParser
import java.util.concurrent.Executors

/**
 * Fetches and parses a feed off the main thread, then reports to the OnTaskCompleted given to
 * onFinish (on the worker thread).
 */
class Parser {
    private var onComplete: OnTaskCompleted? = null

    fun onFinish(onComplete: OnTaskCompleted) {
        this.onComplete = onComplete
    }

    fun execute(url: String) {
        executor.execute {
            try {
                val articles = XMLParser(XMLFetcher(url, null).call()).call()
                onComplete?.onTaskCompleted(articles)
            } catch (e: Exception) {
                onComplete?.onError(e)
            }
        }
    }

    companion object {
        private val executor = Executors.newCachedThreadPool()
    }
}
