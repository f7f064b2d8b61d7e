/*
 * Builds a Retrofit client for the given service interface at baseUrl the first time service is
 * read, with replies available as RxJava 2 streams. Retrofit tries converters in the order they
 * are added, so String bodies go to the scalars converter before Gson parses JSON into other
 * types.
 */
package com.belmevex.easyfrench.base

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class BaseRepository<T>(private var serviceClass: Class<T>, private val baseUrl: String = "https://api-service.example/api/") :
    BaseReactiveFunction {

    val service: T by lazy {

        val okHttpClient = OkHttpClient().newBuilder().build()

        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        retrofit.create(serviceClass)

    }

}
