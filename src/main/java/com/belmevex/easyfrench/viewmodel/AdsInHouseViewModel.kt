/*
 * Loads in-house ad data for the current language and publishes it twice: an unfiltered copy and a
 * copy whose three banner lists drop packages whose stored count is 3 or more. The unfiltered copy
 * also acts as the guard that makes fetchAdsInHouse load only once, and as the source of the group
 * and ad ids that trackClickAds sends. giftPremium sends the stored user token, saves the returned
 * user and reports through giftPremiumResponseLiveData whether premium days are active, posting an
 * ad-removal event when they are.
 */
package com.belmevex.easyfrench.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelStoreOwner
import com.belmevex.easyfrench.base.BaseViewModel
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse
import com.belmevex.easyfrench.google.admob.ads_inhouse.InHouseAdsRepository
import com.belmevex.easyfrench.model.user.User
import com.google.gson.Gson
import org.greenrobot.eventbus.EventBus

class AdsInHouseViewModel(application: Application) : BaseViewModel(application) {
    companion object {
        private var instance: AdsInHouseViewModel? = null

        fun newInstance(viewModelStoreOwner: ViewModelStoreOwner): AdsInHouseViewModel {
            return newInstanceSuper(viewModelStoreOwner, AdsInHouseViewModel::class.java)
        }

        /**
         * Returns the view model built for the first owner ever passed; owners passed on later
         * calls are ignored while the cached instance is kept.
         */
        fun getInstance(viewModelStoreOwner: ViewModelStoreOwner): AdsInHouseViewModel? {
            return if (instance == null) newInstance(viewModelStoreOwner).also {
                instance = it
            } else instance
        }
    }

    private val inhouseRepository = InHouseAdsRepository()

    val adsInHouseLiveData = MutableLiveData<AdsInHouse?>()
    val adsInHouseOriginalLiveData = MutableLiveData<AdsInHouse?>()
    val giftPremiumResponseLiveData = MutableLiveData<Boolean>()

    fun fetchAdsInHouse() {
        // postValue is asynchronous, so two calls made before the first result lands can both
        // start a request.
        if (adsInHouseOriginalLiveData.value == null) {
            applyScheduler(
                inhouseRepository.fetchAdsInHouseDetail(
                    pref.getCurrentLanguageCode()
                ), {
                    // Posting null on error leaves the guard open, so a later fetchAdsInHouse call
                    // retries the request.
                    adsInHouseLiveData.postValue(null)
                    adsInHouseOriginalLiveData.postValue(null)
                }, { tAdsInHouse ->
                    var valueOriginal = Gson().fromJson(tAdsInHouse.toJson(), AdsInHouse::class.java)

                    // Filter for banner
                    tAdsInHouse.ads?.let { ads ->
                        ads.top3Android = (
                            ads.top3Android?.filter {
                                // An entry is dropped only when it has a package and the stored
                                // count for that package is 3 or more, so entries without a
                                // package are always kept; the two lists below use the same rule.
                                if (it.packageField != null && pref.getShowAppAds(it.packageField!!) >= 3) return@filter false
                                return@filter true
                            }?.toMutableList()
                        )

                        ads.top2Android = (
                            ads.top2Android?.filter {
                                if (it.packageField != null && pref.getShowAppAds(it.packageField!!) >= 3) return@filter false
                                return@filter true
                            }?.toMutableList()
                        )

                        ads.top1ListAndroid = (
                            ads.top1ListAndroid?.filter {
                                if (it.packageField != null && pref.getShowAppAds(it.packageField!!) >= 3) return@filter false
                                return@filter true
                            }?.toMutableList()
                        )
                    }

                    // The original copy was taken by a JSON round trip before filtering, so it
                    // keeps every entry and is not affected by the filter. It is posted first,
                    // so the observers of the filtered value can already track with its ids.
                    adsInHouseOriginalLiveData.postValue(valueOriginal)
                    adsInHouseLiveData.postValue(tAdsInHouse)
                })
        }
    }

    fun trackClickAds(bannerId: Int, click: Int, action: String) {
        // Tracking is skipped without notice until the unfiltered ads have arrived with both ids
        // set.
        val adGroupId = adsInHouseOriginalLiveData.value?.ads?.adGroupId ?: return
        val adId = adsInHouseOriginalLiveData.value?.ads?.adId ?: return
        // Called without result callbacks, so nothing here observes the tracking response.
        applyScheduler(
            inhouseRepository.trackClickAds(
                adGroupId = adGroupId,
                adId = adId,
                bannerId = bannerId,
                click = click,
                action = action
            ))
    }

    fun giftPremium(action: String, dayExpired: Int) {
        // With no stored user or token nothing is sent and no value is posted, so observers get no
        // answer in that case.
        pref.getUserData()?.let { userData ->
            userData.token?.let { token ->
                applyScheduler(
                    inhouseRepository.giftPremium(
                        accessToken = token,
                        dayExpired = dayExpired,
                        adUnit = "android_gift",
                        action = action
                    ) ,{
                        giftPremiumResponseLiveData.postValue(false)
                    }, { jsonRes ->
                        val user = User.create(jsonRes)
                        // The stored user is replaced before the premium check, whatever the
                        // outcome.
                        pref.setUserData(user)
                        // When premiumExpired is 0 no value is posted at all; otherwise the result
                        // is true only if isPremiumDay holds.
                        if (user.premiumExpired != 0L) {
                            if (user.isPremiumDay()) {
                                giftPremiumResponseLiveData.postValue(true)
                                // Broadcasts REMOVE_ADS so EventBus subscribers can hide ads.
                                EventBus.getDefault().post(AdsHelper(AdsHelper.State.REMOVE_ADS))
                            } else
                                giftPremiumResponseLiveData.postValue(false)
                        }
                    })
            }
        }
    }
}
