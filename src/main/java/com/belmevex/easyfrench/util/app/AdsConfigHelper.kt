/*
 * An AsyncTask whose work is split across threads: doInBackground makes the blocking HTTP call and
 * parses the JSON into an AdsConfigItem on a worker thread, and onPostExecute writes it on the
 * main thread. In onPostExecute, the limit-news flag and the premium probability are written on
 * every parsed answer. The probability group, the id group and each single id are written only
 * when present.
 */
package com.belmevex.easyfrench.util.app

import android.content.Context
import android.os.AsyncTask
import com.belmevex.easyfrench.model.other.AdsConfigItem
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Fetches the remote ads configuration and stores it in the preferences that the ads classes read.
 * A failed or empty answer leaves the stored values as they are.
 */
class AdsConfigHelper(context: Context) : AsyncTask<Void, Void, AdsConfigItem?>() {
    private val preferenceHelper = PreferenceHelper(context.applicationContext, "com.belmevex.easyfrench")

    /**
     * Any exception, such as a network failure or malformed JSON, ends as null. So does a non-2xx
     * status, and in both cases onPostExecute stores nothing.
     */
    override fun doInBackground(vararg params: Void?): AdsConfigItem? = try {
        val request = Request.Builder().url(GlobalHelper.CONFIG_ADS_URL).build()
        // use closes the response after the body has been read, including when parsing throws.
        OkHttpClient().newCall(request).execute().use { response ->
            if (!response.isSuccessful) null else Gson().fromJson(response.body?.string(), AdsConfigItem::class.java)
        }
    } catch (e: Exception) {
        null
    }

    override fun onPostExecute(config: AdsConfigItem?) {
        config ?: return
        config.ggImagePattern?.let { preferenceHelper.setGgImagePattern(it) }
        // Unlike the nullable groups below, these two values are written on every parsed answer,
        // whatever they hold.
        preferenceHelper.setLimitServerNews(config.isLimitNews)
        preferenceHelper.setPremiumProb(config.premiumProb)
        config.adsProb?.let {
            preferenceHelper.setBanner(it.banner)
            preferenceHelper.setInterstitial(it.interstitial)
            preferenceHelper.setAdPress(it.adPress)
            preferenceHelper.setIntervalAdsInter(it.intervalAdsInter)
        }
        config.adsId?.android?.let {
            it.banner?.let { id -> preferenceHelper.setIdBanner(id) }
            it.interstitial?.let { id -> preferenceHelper.setIdInter(id) }
            it.native?.let { id -> preferenceHelper.setIdNative(id) }
        }
    }
}
