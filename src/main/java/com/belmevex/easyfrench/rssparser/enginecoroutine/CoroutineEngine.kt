/*
 * Coroutine versions of the fetch and parse steps. Both switch to Dispatchers.IO, and parsing
 * first suspends on the Deferred xml before it hands the text to CoreXMLParser.
 */
package com.belmevex.easyfrench.rssparser.enginecoroutine

import com.belmevex.easyfrench.rssparser.Article
import com.belmevex.easyfrench.rssparser.core.CoreXMLFetcher
import com.belmevex.easyfrench.rssparser.core.CoreXMLParser
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

object CoroutineEngine {
    suspend fun fetchXML(url: String?, okHttpClient: OkHttpClient?): String = withContext(Dispatchers.IO) {
        CoreXMLFetcher.fetchXML(url, okHttpClient)
    }

    /**
     * Awaiting a Deferred that failed rethrows its exception here, so a failed fetch surfaces from
     * parseXML.
     */
    suspend fun parseXML(xml: Deferred<String>): List<Article> = withContext(Dispatchers.IO) {
        CoreXMLParser.parseXML(xml.await())
    }
}
