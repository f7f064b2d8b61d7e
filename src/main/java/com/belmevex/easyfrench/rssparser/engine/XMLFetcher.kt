/*
 * Wraps the RSS download as a Callable, so an executor can run CoreXMLFetcher.fetchXML for the
 * stored url and optional OkHttpClient.
 */
package com.belmevex.easyfrench.rssparser.engine

import com.belmevex.easyfrench.rssparser.core.CoreXMLFetcher
import java.util.concurrent.Callable
import okhttp3.OkHttpClient

class XMLFetcher internal constructor(private val url: String, private val okHttpClient: OkHttpClient?) : Callable<String> {
    @Throws(Exception::class)
    override fun call(): String {
        return CoreXMLFetcher.fetchXML(url, okHttpClient)
    }
}
