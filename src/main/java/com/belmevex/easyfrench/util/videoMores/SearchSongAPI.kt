/*
 * Declares a Retrofit GET search that returns an RxJava Observable; keyword, limit and skip become
 * query parameters next to a fixed language code.
 */
package com.belmevex.easyfrench.util.videoMores

import com.belmevex.easyfrench.model.videos.ListVideoObject

import io.reactivex.Observable

import retrofit2.http.GET
import retrofit2.http.Query

interface SearchSongAPI {
    @GET("Songs/searchJapaneseVoice?language_code=en")
    fun searchView(@Query("keyword") keyword: String, @Query("limit") limit: Int, @Query("skip") skip: Int): Observable<ListVideoObject>
}
