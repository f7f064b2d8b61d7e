/*
 * Declares the news endpoints as Retrofit methods returning RxJava2 Single or Observable, which
 * NewsRepository calls and then post-processes. Reads use GET with query parameters. Writes,
 * search and filter POST a HashMap that is serialized as the JSON body, with Authorization sent as
 * a header where it is needed.
 */
package com.belmevex.easyfrench.api.news

import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface NewsService {
    /**
     * A null type leaves the type query parameter out of the URL.
     */
    @GET("news")
    fun getNews(@Query("page") page: Int, @Query("limit") limit: Int, @Query("type") type: String?): Single<MutableList<News>>

    @GET("news/detail")
    fun getDetailNews(@Query("news_id") id: String): Observable<DetailNews>

    /**
     * toke defaults to null, and Retrofit omits the Authorization header when its value is null.
     */
    @GET("translate")
    fun getListTranslate(
        @Query("news_id") newsId: String,
        @Query("language") lang: String,
        @Header("Authorization") toke: String? = null
    ): Single<MutableList<NewsTranslation>>

    @POST("translate/add")
    fun sendNewsTranslation(
        @Header("Authorization") token: String,
        @Body body: HashMap<String, String>
    ): Single<String>

    @POST("translate/react/add")
    fun reactToNewsTranslation(
        @Header("Authorization") token: String,
        @Body body: HashMap<String, String>
    ): Single<String>

    @POST("news/search")
    fun searchNews(
        @Body body: HashMap<String, Any>
    ): Single<MutableList<News>>

    @POST("news/filter")
    fun filterNews(
        @Body body: HashMap<String, Any>
    ): Single<MutableList<News>>
}
