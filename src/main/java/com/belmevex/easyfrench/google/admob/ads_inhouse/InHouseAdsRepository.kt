/*
 * Wraps InHouseAdsService, which BaseRepository builds against the in-house ads base URL, and
 * fills in fixed or derived request values.
 */
package com.belmevex.easyfrench.google.admob.ads_inhouse

import com.belmevex.easyfrench.base.BaseRepository
import io.reactivex.Single

class InHouseAdsRepository :
    BaseRepository<InHouseAdsService>(InHouseAdsService::class.java, "https://ads.example/resapi/ads/") {

    fun fetchAdsInHouseDetail(language: String): Single<AdsInHouse> {
        return service.fetchAdsDetail(language)
    }

    /**
     * The action is sent in the name field, and the platform is always android.
     */
    fun trackClickAds(adGroupId: Int, adId: Int, bannerId: Int, click: Int, action: String) =
        service.trackActionAds(adGroupId, adId, bannerId, click, action, "android")

    /**
     * The day count goes as a string, the ad unit as transaction and the action as provider; the
     * token is passed to the Authorization header as given.
     */
    fun giftPremium(accessToken: String, dayExpired: Int, adUnit: String, action: String) =
        service.giftPremium(
            accessToken,
            hashMapOf(
                "day" to dayExpired.toString(),
                "transaction" to adUnit,
                "provider" to action
            )
        )
}
