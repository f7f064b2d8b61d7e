/*
 * Declares the Retrofit endpoints behind the online dictionary. Each call takes a language, a type
 * or a key as a path segment, plus optional paging. Most return a Call that the repository runs
 * with execute(). Image search returns an RxJava Single of raw HTML.
 */
package com.belmevex.easyfrench.api.dictionary.online

import com.belmevex.easyfrench.model.conjugation.ConjugationOnline
import com.belmevex.easyfrench.model.online_dictionary.ExampleOnlineData
import com.belmevex.easyfrench.model.online_dictionary.GrammarOnlineData
import com.google.gson.JsonElement
import io.reactivex.Single
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface DictionaryService {

    /**
     * Returns the raw JsonElement so the repository can read fields beyond the typed model.
     */
    @GET("search/{language}/{type}/{key}")
    fun searchWord(@Path("language") language: String, @Path("key") keyword: String, @Path("type") type: String, @Query("page") page: Int, @Query("limit") limit: Int = 20): Call<JsonElement>

    @GET("search/{language}/example/{key}")
    fun searchExample(@Path("language") language: String, @Path("key") keyword: String, @Query("page") page: Int, @Query("limit") limit: Int = 20): Call<ExampleOnlineData>

    /**
     * Its parameter order differs from searchExample, so callers pass named arguments.
     */
    @GET("search/{language}/grammar/{key}")
    fun searchGrammar(@Path("key") keyword: String, @Path("language") language: String, @Query("page") page: Int, @Query("limit") limit: Int = 20): Call<GrammarOnlineData>

    /**
     * A full URL here replaces the Retrofit base URL for this call only.
     */
    @GET("https://www.bing.com/images/search?form=HDRSC2&first=1&tsc=ImageBasicHover")
    fun searchImage(@Query("q") keyword: String): Single<String>

    @GET("search/conjugation/{key}")
    fun getConjugation(@Path("key") keyword: String): Call<List<ConjugationOnline>>
}
