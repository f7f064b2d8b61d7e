/*
 * Loads and shows AdMob interstitials, keeping the loaded ad in a companion field shared by every
 * instance. The unit id, show probability, click cooldown and minimum interval are read once at
 * construction. showIntervalAds continues only once the interval since the last counted show has
 * passed. It then calls forceShowIntervalAds, which requests a fresh ad and, once it loads,
 * applies the app-open, premium, cooldown and probability checks. When the show counter is a
 * multiple of ten, a dialog first offers two callbacks. One opens PremiumBSDF and the other shows
 * the ad, and each advances the counter and timestamp.
 */
package com.belmevex.easyfrench.google.admob

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.belmevex.easyfrench.fragment.PremiumBSDF
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.getActivity
import com.belmevex.easyfrench.util.ui.AlertHelper
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import org.greenrobot.eventbus.EventBus
import kotlin.random.Random

/**
 * Tag class for interstitial ads
 * @param activity: Activity that will show interstitial ads
 * @param fm: FragmentManager that will show update premium dialog
 */
class AdsInterval(private val activity: Context, private val fm: FragmentManager) {

    companion object {
        /**
         * Shared across instances. The content callbacks clear it after the ad is shown or fails
         * to show, so a used ad is not shown again.
         */
        var mInterstitialAd: InterstitialAd? = null
    }

    internal val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(activity, "com.belmevex.easyfrench")
    }
    private val ratePreferenceHelper: PreferenceHelper by lazy {
        // A separate preferences file, "RATE_EJ", supplies the app-open count checked before
        // loading.
        PreferenceHelper(activity, "RATE_EJ")
    }

    private var idInter: String? = null
    private var interstitial: Float = 0.0f
    private var adpress: Int = 0
    private var intervalAdsInter: Int = 0
    /**
     * Keeps a second dialog from opening while one is pending; either dialog callback sets it back
     * to true.
     */
    private var isShowDialog: Boolean = true

    init {
        initDataInterval()
    }

    /**
     * Get necessary data for handle interstitial ads
     */
    private fun initDataInterval() {
        interstitial = preferenceHelper.getInterstitial()
        adpress = preferenceHelper.getAdpress()
        intervalAdsInter = preferenceHelper.getIntervalAdsInter()
        idInter = preferenceHelper.getIdInter()
    }

    /**
     * Create interstitial ads with new request
     */
    private fun createFullAds(onLoadedCallback: () -> Unit) {
        val adRequest =
            AdRequest.Builder().build()

        // With no stored unit id, nothing is requested and onLoadedCallback never runs.
        idInter?.let {
            InterstitialAd.load(
                activity,
                it,
                adRequest,
                object : InterstitialAdLoadCallback() {
                    override fun onAdLoaded(interstitialAd: InterstitialAd) {
                        super.onAdLoaded(interstitialAd)
                        interstitialAd.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                                    super.onAdFailedToShowFullScreenContent(adError)
                                    mInterstitialAd = null
                                }

                                override fun onAdShowedFullScreenContent() {
                                    super.onAdShowedFullScreenContent()
                                    mInterstitialAd = null
                                }

                                override fun onAdClicked() {
                                    super.onAdClicked()
                                    // Writes the same click-time preference that AdsBanner reads,
                                    // so one click starts the cooldown for both ad types.
                                    preferenceHelper.setLastTimeClickAds(System.currentTimeMillis())
                                    EventBus.getDefault()
                                        .post(AdsHelper(AdsHelper.State.REMOVE_ADS))
                                }
                            }

                        // The ad is stored before the callback runs, because the callback reads
                        // mInterstitialAd.
                        mInterstitialAd = interstitialAd
                        onLoadedCallback()
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        mInterstitialAd = null
                    }
                })
        }
    }

    fun showIntervalAds() {
        val lastTimeShowAdsInter = preferenceHelper.getLastTimeShowAdsInter()
        // Times are in milliseconds. For example, a last show at 1,000,000 with intervalAdsInter
        // 60,000 allows a show from 1,060,000 on.
        val isOverIntervalAds =
            System.currentTimeMillis() >= lastTimeShowAdsInter + intervalAdsInter
        when (isOverIntervalAds) {
            true -> {
                forceShowIntervalAds()
            }
            else -> {
            }
        }
    }

    fun forceShowIntervalAds() {
        // Fewer than ten recorded app opens stops here, before any network request.
        if (ratePreferenceHelper.getCountOpenApp() < 10) return

        createFullAds {
            if (mInterstitialAd != null) {
                val isPremium = preferenceHelper.getUserData()?.isUserPremium() ?: false
                if (!isPremium) {
                    val lastTimeClickAds = preferenceHelper.getLastTimeClickAds()
                    val isOverPress = System.currentTimeMillis() >= lastTimeClickAds + adpress
                    // The ad is shown only when the click cooldown has passed and a random draw in
                    // [0,1) is at most interstitial.
                    if (isOverPress && interstitial >= Random.nextFloat()) {
                        // Counts 0, 10, 20 and so on open the dialog, so even the first counted
                        // show gets it.
                        if (preferenceHelper.getNumShowFullAds() % 10 == 0 && isShowDialog) {
                            isShowDialog = false
                            val context = activity

                            AlertHelper.showDialogUpdateInterval(context, {
                                isShowDialog = true
                                val dialog = PremiumBSDF(true)
                                // If the fragment manager throws IllegalStateException, the
                                // counter and timestamp stay unchanged.
                                try {
                                    dialog.show(fm, dialog.tag)
                                    preferenceHelper.increaseNumShowFullAds()
                                    preferenceHelper.setLastTimeShowAdsInter(System.currentTimeMillis())
                                } catch (e: IllegalStateException) {
                                }
                            }) {
                                isShowDialog = true
                                // A context without an activity ends the callback; the ad is not
                                // shown and nothing is counted.
                                val activity =
                                    context.getActivity() ?: return@showDialogUpdateInterval
                                isShowDialog = true
                                mInterstitialAd?.show(activity)
                                preferenceHelper.apply {
                                    increaseNumShowFullAds()
                                    setLastTimeShowAdsInter(System.currentTimeMillis())
                                }
                            }
                        } else {
                            // The same rule applies without the dialog: no activity means no show
                            // and no update to the counter or timestamp.
                            val activity = this@AdsInterval.activity.getActivity() ?: return@createFullAds
                            mInterstitialAd?.show(activity)
                            preferenceHelper.apply {
                                increaseNumShowFullAds()
                                setLastTimeShowAdsInter(System.currentTimeMillis())
                            }
                        }
                    }
                }
            }
        }
    }
}
