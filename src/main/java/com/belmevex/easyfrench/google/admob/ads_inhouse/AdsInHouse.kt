/*
 * Gson models for the in-house ad response: a status code and one Ads record holding targeting
 * fields, sale packages and several groups of promoted entries. The top fields are var, so callers
 * can replace them after parsing.
 */
package com.belmevex.easyfrench.google.admob.ads_inhouse

import com.belmevex.easyfrench.model.other.SaleOffObject
import com.google.gson.annotations.SerializedName

data class AdsInHouse(
    @SerializedName("status") val status: Int?,
    @SerializedName("Ads") val ads: Ads?,
) {

    class Ads(
        @SerializedName("ad_id") val adId: Int?,
        @SerializedName("ad_group_id") val adGroupId: Int?,
        @SerializedName("country") val country: String?,
        @SerializedName("language") val language: String?,
        @SerializedName("version_android") val version: String?,
        @SerializedName("daily") val daily: Int?,
        @SerializedName("sale_android") val saleAndroid: List<SaleOffObject.SalePackage>?,
        @SerializedName("sub_android") val subAndroid: Any?,
        @SerializedName("top_1_android") var top1Android: TopAndroid?,
        @SerializedName("top_2_android") var top2Android: List<TopAndroid>?,
        @SerializedName("top_3_android") var top3Android: List<TopAndroid>?,
        @SerializedName("top_1_list_android") var top1ListAndroid: List<TopAndroid>?,
        @SerializedName("end_android") val endAndroid: Int?,
        @SerializedName("start_android") val startAndroid: Int?,
        @SerializedName("timeServer") val timeServer: Int?,
    )

    data class TopAndroid(
        @SerializedName("action") val action: String?,
        @SerializedName("name") val name: String?,
        @SerializedName("link") val link: String?,
        @SerializedName("package") val packageField: String?,
        @SerializedName("image") val image: String?,
        @SerializedName("title") val title: String?,
        @SerializedName("description") val description: String?,
        @SerializedName("button") val button: String?,
    ) {
        /**
         * Only share and rating entries give a value, read from link as an integer; a null or
         * non-numeric link gives 7 and any other action gives 0. For example, rating with link 30
         * returns 30, rating with link abc returns 7, and open returns 0.
         */
        fun getDayExpiredGift(): Int {
            if (action == "share" || action == "rating")
                try {
                    return link?.toInt() ?: 7
                } catch (e: NumberFormatException) {
                    return 7
                }
            return 0
        }
    }
}
