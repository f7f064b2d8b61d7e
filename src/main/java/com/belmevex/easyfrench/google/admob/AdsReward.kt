/*
 * Loads and shows an AdMob rewarded ad for an activity. The loaded ad lives in a companion field,
 * so every instance shares one ad, and the constructor starts a load only when none is held.
 * showRewardAds skips when nothing is loaded or the user is premium. Earning the reward writes a
 * limit count of 2 to preferences.
 */
package com.belmevex.easyfrench.google.admob

import android.app.Activity
import android.widget.Toast
import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

class AdsReward(private val activity: Activity) {

    companion object {
        /**
         * Shared by all instances; null means no ad is ready. It is cleared after a failed load or
         * once an ad records an impression, so a shown ad is not offered again.
         */
        private var adReward: RewardedAd? = null
    }

    private val preferenceHelper = PreferenceHelper(
        activity,
        "com.belmevex.easyfrench"
    )

    private var idRewardAds: String? = null

    init {
        // The id must be read before the load, since createRewardAds passes it with a non-null
        // assertion and throws if preferences hold no id.
        initDataReward()
        if (adReward == null)
            createRewardAds()
    }

    private fun initDataReward() {
        idRewardAds = preferenceHelper.getIdReward()
    }

    fun createRewardAds() {
        val adRequest = AdRequest.Builder().build()
        RewardedAd.load(
            activity,
            idRewardAds!!,
            adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdLoaded(createdAd: RewardedAd) {
                    super.onAdLoaded(createdAd)
                    adReward = createdAd
                    adReward!!.fullScreenContentCallback =
                        object : FullScreenContentCallback() {
                            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                super.onAdFailedToShowFullScreenContent(adError)
                                // A failed show keeps the old ad in place and starts a new load,
                                // which replaces it on success.
                                createRewardAds()
                            }

                            override fun onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent()
                            }

                            override fun onAdImpression() {
                                super.onAdImpression()
                                // After this, showRewardAds returns early until another load
                                // succeeds; in this class that happens on a failed show or when a
                                // new instance is built.
                                adReward = null
                            }
                        }
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    super.onAdFailedToLoad(loadAdError)
                    adReward = null
                }
            })
    }

    fun showRewardAds() {
        if (adReward == null) return
        // Throws if no user data is stored; premium users never see the ad or the toast.
        val userData = preferenceHelper.getUserData()!!
        if (userData.isUserPremium()) return
        Toast.makeText(activity, activity.getString(R.string.please_wait), Toast.LENGTH_SHORT).show()
        adReward!!.show(
            activity,
            OnUserEarnedRewardListener {
                // Runs only when the SDK reports the reward earned, not when the ad is merely
                // shown or dismissed.
                preferenceHelper.setLimitCount(2)
            })
    }
}
