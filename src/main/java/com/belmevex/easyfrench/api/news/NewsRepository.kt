/*
 * Wraps NewsService calls for news lists, news detail, translations, search and filtering, and
 * rewrites results so that image and link fields hold absolute URLs. The three list calls
 * (getNews, searchNews and filter) all pass through handleListNewsResponse. The detail call
 * applies the same image rewrite plus a scheme prefix on links. Translation lookups fall back to
 * the offline database when the server returns an empty list.
 */
package com.belmevex.easyfrench.api.news

import com.belmevex.easyfrench.base.BaseRepository
import com.belmevex.easyfrench.base.OptRx
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.model.news.DetailNews
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap

class NewsRepository :
    BaseRepository<NewsService>(NewsService::class.java, "https://api.news-service.example/api/") {

    fun getNews(page: Int, limit: Int, type: String): Single<MutableList<News>> =
        service.getNews(page, limit, type).handleListNewsResponse()

    fun getDetailNews(id: String): Observable<OptRx<DetailNews>> =
        service.getDetailNews(id)
            .flatMap { detailNews ->
                createObservable {
                    // Relative image paths are resolved against the server root
                    detailNews.image?.let { image ->
                        if (!image.contains("http") && image.isNotEmpty()) {
                            detailNews.image = "https://api.news-service.example/$image"
                        }
                    }
                    if (detailNews.link.isNotEmpty()) {
                        if (!detailNews.link.contains("http")) {
                            detailNews.link = "https:${detailNews.link}"
                        }
                    }
                    detailNews
                }
            }

    fun getListTranslateNews(
        id: String,
        lang: String,
        token: String? = null
    ): Single<MutableList<NewsTranslation>> {
        // The id is sent as a JSON array string, so id 42 becomes ["42"] in the news_id query
        // parameter.
        return service.getListTranslate(Gson().toJson(listOf(id)), lang, token)
            .flatMap { translations ->
                createSingle {
                    // Fall back to locally stored translations when the server returns none
                    if (translations.isEmpty())
                        // The server's own list is filled in place and then returned, so offline
                        // entries appear only when the server sent none.
                        translations.addAll(NewsOfflineDB.getTranslationOfflineById(id, lang))
                    translations
                }
            }
    }

    fun sendNewsTranslation(
        token: String,
        newsId: String,
        content: String,
        language: String
    ): Single<String> {
        val body = HashMap<String, String>().apply {
            put("news_id", newsId)
            put("content", content)
            put("language", language)
        }
        return service.sendNewsTranslation(token, body)
    }

    fun reactToNewsTranslation(
        token: String,
        idTranslation: Int,
        isLike: Boolean
    ): Single<String> {
        val body = HashMap<String, String>().apply {
            put("trans_id", idTranslation.toString())
            // A like is sent as status "1" and anything else as "0", both as strings.
            put("status", if (isLike) "1" else "0")
        }
        return service.reactToNewsTranslation(token, body)
    }

    fun searchNews(keyword: String, type: String, page: Int, limit: Int): Single<MutableList<News>> {
        // Because the values are typed Any, Gson writes limit and page as JSON numbers and writes
        // type and key as strings.
        val body = HashMap<String, Any>().apply {
            put("type", type)
            put("limit", limit)
            put("page", page)
            put("key", keyword)
        }
        return service.searchNews(body).handleListNewsResponse()
    }

    fun filter(
        source: String?,
        topic: String?,
        type: String,
        limit: Int,
        page: Int,
        date: String? = null
    ): Single<MutableList<News>> {
        val body = HashMap<String, Any>().apply {
            if(!source.isNullOrEmpty()) {
                put("source", source)
            }
            if(!topic.isNullOrEmpty()) {
                put("topic", topic)
            }
            put("type", type)
            put("limit", limit)
            put("page", page)
            // source and topic are left out of the body when they are null or empty, but date is
            // always sent, with an empty string standing in for null or empty.
            if(!date.isNullOrEmpty()) {
                put("date", date)
            } else {
                put("date", "")
            }
        }
        return service.filterNews(body).handleListNewsResponse()
    }

    /**
     * A new list is built by map, but each item's value.image is changed in place on the original
     * News objects.
     */
    private fun Single<MutableList<News>>.handleListNewsResponse(): Single<MutableList<News>> =
        flatMap { value ->
            createSingle {
                // Relative image paths are resolved against the server root
                value.map {
                    it.value.image?.let { image ->
                        if (image.isNotEmpty() && !image.contains("http")) {
                            it.value.image = "https://api.news-service.example/${it.value.image}"
                        }
                    }
                    it
                }.toMutableList()
            }
        }
}
