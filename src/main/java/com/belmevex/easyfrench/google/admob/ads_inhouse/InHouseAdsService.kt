/*
 * Retrofit definitions for the in-house ads API, each returning an RxJava Single that emits the
 * parsed response or an error.
 */
package com.belmevex.easyfrench.google.admob.ads_inhouse

import io.reactivex.Single
import java.util.HashMap
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query

interface InHouseAdsService {

    /**
     * Platform and project id are fixed in the path, so only language varies per call.
     */
    @GET("adsInhouse?platform=android&project_id=27")
    fun fetchAdsDetail(@Query("language") language: String): Single<AdsInHouse>

    /**
     * Sent as a form-encoded body with one field per parameter.
     */
    @FormUrlEncoded
    @POST("adsInhouseAction")
    fun trackActionAds(
        @Field("ad_group_id") adGroupId: Int,
        @Field("ad_id") adId: Int,
        @Field("banner_id") bannerId: Int,
        @Field("click") click: Int,
        @Field("name") name: String,
        @Field("platforms") platforms: String
    ): Single<String>

    /**
     * The absolute URL overrides the repository's base URL, so this request goes to another host;
     * the map becomes the request body through the configured converter.
     */
    @POST("https://premium.example/api/premium/active-gift")
    fun giftPremium(
        @Header("Authorization") token: String?,
        @Body options: HashMap<String, String>
    ): Single<String>
}
