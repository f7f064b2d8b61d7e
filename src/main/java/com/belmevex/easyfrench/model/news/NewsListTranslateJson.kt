/*
 * Holds a response made of a status code and an optional list of translation entries. createData
 * builds one entry, turning each null argument into an empty string and starting the like and
 * dislike counts at zero.
 */
package com.belmevex.easyfrench.model.news

import java.util.Date

class NewsListTranslateJson{
    var statusCode: String? = null
    var data: ArrayList<Data>? = null

    fun createData(news_id: String?, content: String?, contrycode: String?, uuid: String?, username: String?): Data{
        return Data(
            newsId = news_id?: "",
            content = content?: "",
            newsLike = 0,
            newsDislike = 0,
            contrycode = contrycode?: "",
            uuid = uuid?: "",
            username = username?: ""
        )
    }

    /**
     * Data is an inner class, so each Data keeps a reference to its outer NewsListTranslateJson
     * and can only be built through an instance, as createData does.
     */
    inner class Data(
        var newsId: String,
        var content: String,
        var newsLike: Int,
        var newsDislike: Int,
        var contrycode: String,
        var uuid: String,
        var username: String
    ) {
        var id = 0

        var status: Int? = null

        var timestamp: Date? = null

    }
}
