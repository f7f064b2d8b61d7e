package com.belmevex.easyfrench.api.dictionary.offline

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

/**
 * The Google Images results page, relative to https://www.google.com/. The raw HTML is returned
 * for SearchViewModel to scrape with the stored image pattern.
 */
interface GGImageAPI {
    @Headers("User-Agent: Mozilla/5.0 (Linux; Android 10) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0 Mobile Safari/537.36")
    @GET("search?tbm=isch")
    fun getHTMLImageString(@Query("q") query: String): Call<String?>
}
