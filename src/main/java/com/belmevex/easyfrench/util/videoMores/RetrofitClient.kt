/*
 * Builds a Retrofit instance for a base URL with Gson conversion and RxJava2 call adapters, but
 * returns the stored retrofit instead whenever that field is non-null.
 */
package com.belmevex.easyfrench.util.videoMores

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    var retrofit: Retrofit? = null

    @JvmStatic
    fun newInstance(baseUrl: String): Retrofit {
        return retrofit ?: Retrofit.Builder()
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
