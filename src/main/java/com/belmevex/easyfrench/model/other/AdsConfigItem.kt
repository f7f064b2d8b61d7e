/*
 * Models an ad configuration parsed with Gson: SerializedName keys map JSON names onto properties,
 * and the nested types group per-format values and ad unit IDs, each field having a null, zero or
 * false default.
 */
package com.belmevex.easyfrench.model.other

import com.google.gson.annotations.SerializedName

data class AdsConfigItem(
    @SerializedName("gg_img_pattern")
    var ggImagePattern: String? = null,
    @SerializedName("limit_news")
    var isLimitNews: Boolean = false,
    @SerializedName("adsProb")
    var adsProb: AdsProb? = null,
    @SerializedName("adsid")
    var adsId: AdsId? = null,
    var premiumProb: Float = 0f
) {
    data class AdsProb(
        var banner: Float = 0f,
        var interstitial: Float = 0f,
        @SerializedName("native")
        var native: Float = 0f,
        @SerializedName("adpress")
        var adPress: Int = 0,
        var intervalAdsInter: Int = 0,
    )

    /**
     * Ad unit IDs sit one level deeper, under an android object holding one ID string per format.
     */
    data class AdsId(
        var android: Android? = null,
    )

    data class Android(
        var banner: String? = null,
        var interstitial: String? = null,
        var native: String? = null
    )

}
