/*
 * Fetches JSON from a URL on a background thread and parses it with Gson into a LyricVideoObject.
 * The void callback fires before the request, and afterwards the lyric callback receives only the
 * object's data field.
 */
package com.belmevex.easyfrench.util.videos

import android.os.AsyncTask

import com.belmevex.easyfrench.listener.LyricVideoCallback
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.model.videos.LyricVideoObject
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import java.io.IOException

import okhttp3.OkHttpClient
import okhttp3.Request

class GetLyricVideoHelper(
    private val voidCallback: VoidCallback?,
    private val lyricVideoCallback: LyricVideoCallback?
) : AsyncTask<String?, Void?, LyricVideoObject?>() {

    private val client: OkHttpClient by lazy {
        OkHttpClient()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        voidCallback?.execute()
    }

    override fun doInBackground(vararg params: String?): LyricVideoObject? {
        val request = Request.Builder()
            .url(params[0] ?: "")
            .build()

        // The body is parsed whatever the HTTP status; malformed JSON or a network failure both
        // end in null.
        try {
            val response = client.newCall(request).execute()
            val body = response.body

            if (body != null) {
                return Gson().fromJson(body.string(), LyricVideoObject::class.java)
            }
        } catch (e: JsonSyntaxException) {

        } catch (e: IOException) {

        }

        return null
    }

    override fun onPostExecute(data: LyricVideoObject?) {
        super.onPostExecute(data)
        // When the fetch or parse gave null, or data is null, the lyric callback is not invoked at
        // all.
        if (lyricVideoCallback != null && data != null && data.data != null) {
            lyricVideoCallback.callBack(data.data)
        }
    }
}
