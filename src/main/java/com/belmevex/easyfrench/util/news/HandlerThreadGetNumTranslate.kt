/*
 * Runs a background HandlerThread that finds how many translations exist for each news item in a
 * batch and caches the counts by news id. Results go back to the caller's Handler, tagged with a
 * caller-chosen target. queueNumberTranslate runs on the caller's thread and turns the batch's ids
 * into a JSON key. If any id is already cached, it answers from the cache right away; otherwise it
 * records the key for the target and messages the worker. The worker fetches translations over
 * HTTP, or from the offline database when that yields nothing, bumps the counts and posts a
 * snapshot. Until onLooperPrepared has run, queued requests are recorded but no message is sent.
 */
package com.belmevex.easyfrench.util.news

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.HandlerThread
import com.belmevex.easyfrench.database.NewsOfflineDB
import com.belmevex.easyfrench.model.news.News
import com.belmevex.easyfrench.model.news.translation.NewsTranslation
import com.belmevex.easyfrench.util.app.MyHandlerMessage
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import okhttp3.OkHttpClient
import okhttp3.Request

class HandlerThreadGetNumTranslate<T>(
    private val mResponseHandler: Handler,
    context: Context?
) : HandlerThread(TAG) {
    private var mRequestHandler: Handler? = null
    /**
     * Holds the newest pending id key per target; queuing again for a target overwrites it, which
     * lets older results be dropped.
     */
    private val mRequestMap: ConcurrentMap<T, String> = ConcurrentHashMap()
    private var mHanderListener: HandlerGetNumTransListener<T>? = null
    /**
     * Touched from the caller, worker and response threads, so every access is synchronized on the
     * map.
     */
    private val numberTransMap = hashMapOf<String, Int>()
    private val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")

    interface HandlerGetNumTransListener<T> {
        fun onSuccess(target: T, numberTransMap: HashMap<String, Int>)
    }

    @SuppressLint("HandlerLeak")
    override fun onLooperPrepared() {
        mRequestHandler = MyHandlerMessage{ msg ->
            if (msg.what == MESSAGE_GET_NUM_TRANSLATE) {
                @Suppress("UNCHECKED_CAST")
                val target = msg.obj as T
                handleRequest(target)
            }
        }
    }

    fun queueNumberTranslate(target: T, items: List<News>?) {
        if (items.isNullOrEmpty()) {
            // With the entry gone, a message still waiting for the worker finds no key and does
            // nothing.
            mRequestMap.remove(target)
        } else {
            var haveNumTrans = false
            val newsId = arrayListOf<String>()
            items.forEach {
                newsId.add(it.idParent)
                // One cached id is enough to answer the whole batch from the cache without a
                // network call.
                if (synchronized(numberTransMap) { numberTransMap.containsKey(it.idParent) && numberTransMap[it.idParent] != null }) {
                    haveNumTrans = true
                }
            }
            // For ids a and b this gives ["a","b"], used both as the request key and as the
            // news_id query value.
            val newsIdStr = Gson().toJson(newsId)
            if (haveNumTrans) {
                handleCompletion(target, newsIdStr)
            } else {
                mRequestMap[target] = newsIdStr
                mRequestHandler?.obtainMessage(MESSAGE_GET_NUM_TRANSLATE, target)?.sendToTarget()
            }
        }
    }

    private fun handleRequest(target: T?) {
        if (target == null) return
        val newsIdStr = mRequestMap[target] ?: return
        // With no stored user, an empty Authorization header is sent.
        val token = preferenceHelper.getUserData()?.token ?: ""
        val client = OkHttpClient.Builder().build()
        val request = Request.Builder()
            .url(String.format(BASE_URL, newsIdStr, preferenceHelper.getCurrentLanguageCode()))
            .addHeader("Authorization", token)
            .build()
        var transList = arrayListOf<NewsTranslation>()
        try {
            // Blocks the worker thread; a non-successful response or any of the caught errors
            // leaves the list empty.
            client.newCall(request).execute().use { response ->
                if (response.isSuccessful && response.body != null) {
                    val json = response.body!!.string()
                    val trans = object : TypeToken<List<NewsTranslation>>() {
                    }.type
                    transList = Gson().fromJson(json, trans)

                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JsonSyntaxException) {
            e.printStackTrace()
        } catch (e: IllegalStateException) {
            e.printStackTrace()
        }

        // Fall back to the offline copy when the server gave nothing, otherwise cache the result
        if (transList.isEmpty()) {
            transList.addAll(NewsOfflineDB.getTranslationOfflineById(newsIdStr, preferenceHelper.getCurrentLanguageCode()))
        } else {
            NewsOfflineDB.saveNewsTranslation(newsIdStr, preferenceHelper.getCurrentLanguageCode(), transList)
        }

        if (transList.isEmpty()) return
        // Each translation adds one to its news id, so two entries for "a" and one for "b" give
        // a=2, b=1 from empty. Fetching the same batch again adds on top.
        synchronized(numberTransMap) { transList.forEach { news ->
            if (numberTransMap.containsKey(news.newsId) && numberTransMap[news.newsId] != null) {
                numberTransMap[news.newsId] = numberTransMap[news.newsId]!! + 1
            } else {
                numberTransMap[news.newsId] = 1
            }
        } }
        handleCompletion(target, newsIdStr)
    }

    private fun handleCompletion(target: T, newsIdStr: String) {
        mResponseHandler.post(Runnable {
            // Skip if the target has since been queued with a different request
            val ss = mRequestMap[target]
            // If a target was queued with key A and then B, A's result is skipped here and only
            // B's is delivered, though A's counts are already cached.
            if (ss != null && ss != newsIdStr) return@Runnable
            mRequestMap.remove(target)
            // Passes a snapshot of the map; the listener must be set before any result arrives, or
            // this throws.
            mHanderListener!!.onSuccess(target, synchronized(numberTransMap) { HashMap(numberTransMap) })
        })
    }

    /**
     * Once cleared, the next queued batch goes back to the worker.
     */
    fun clearNumTransMap() {
        synchronized(numberTransMap) { numberTransMap.clear() }
    }

    fun clearQueue() {
        // Drops only messages not yet handled; a request already running still completes, and
        // entries in mRequestMap stay. Throws if the looper is not yet prepared.
        mRequestHandler!!.removeMessages(MESSAGE_GET_NUM_TRANSLATE)
    }

    fun setHandlerGetNumTransListener(listener: HandlerGetNumTransListener<T>?) {
        mHanderListener = listener
    }

    companion object {
        private const val BASE_URL =
            "https://translation-api.example/api/translate?news_id=%s&language=%s"
        private const val MESSAGE_GET_NUM_TRANSLATE = 333
        private const val TAG = "HandlerThreadGetNumTranslate"
    }

}
