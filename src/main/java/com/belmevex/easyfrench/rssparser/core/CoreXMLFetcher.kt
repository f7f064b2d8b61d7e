package com.belmevex.easyfrench.rssparser.core

import java.io.IOException
import okhttp3.OkHttpClient
import okhttp3.Request

object CoreXMLFetcher {
    private val defaultClient by lazy { OkHttpClient() }

    /**
     * Downloads the feed at url with the given client (a shared default one when null). Throws on
     * a missing url, a network error or a non-2xx answer.
     */
    @Throws(IOException::class)
    fun fetchXML(url: String?, okHttpClient: OkHttpClient?): String {
        if (url.isNullOrEmpty()) throw IOException("No feed url")
        val request = Request.Builder().url(url).build()
        (okHttpClient ?: defaultClient).newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url")
            return response.body?.string() ?: throw IOException("Empty body for $url")
        }
    }
}
