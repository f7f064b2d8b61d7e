package com.belmevex.easyfrench.util.app

import android.os.AsyncTask
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.news.DetailNews
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Looks up the audio file of a news item (its id is the task argument) in the news detail and
 * hands back its full URL; a relative name is resolved against the audio host. Nothing is handed
 * back when the news has no audio or the request fails.
 */
class GetAudioName(
    private val preferenceHelper: PreferenceHelper,
    private val onPreExecute: VoidCallback?,
    private val onPostExecute: StringCallback?
) : AsyncTask<String, Void, String?>() {

    override fun onPreExecute() {
        onPreExecute?.execute()
    }

    override fun doInBackground(vararg params: String?): String? = try {
        val request = Request.Builder().url("https://api.news-service.example/api/news/detail?news_id=${params[0]}")
            .header("Authorization", preferenceHelper.getUserData()?.token ?: "").build()
        OkHttpClient().newCall(request).execute().use { response ->
            val audio = Gson().fromJson(response.body?.string(), DetailNews::class.java)?.content?.audio
            when {
                audio.isNullOrEmpty() -> null
                audio.contains("http") -> audio
                else -> "https://api.audio-host.example/$audio"
            }
        }
    } catch (e: Exception) {
        null
    }

    override fun onPostExecute(url: String?) {
        if (!url.isNullOrEmpty()) onPostExecute?.execute(url)
    }
}
