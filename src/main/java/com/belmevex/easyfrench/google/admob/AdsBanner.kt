/*
 * Shows an adaptive AdMob banner inside a LinearLayout supplied by the caller, and registers
 * itself as an observer at construction so its AdView follows the host's lifecycle. createBanner
 * first checks premium status, a click cooldown and a random probability. It then adds a hidden
 * AdView and waits for the first global layout, so that loadBanner can size the ad from the
 * container's measured width. loadBanner stores the pixel height, and onAdLoaded later applies it
 * to the container. For non-medium banners, onAdLoaded also reports that height to the activity
 * through BannerEvent.
 */
package com.belmevex.easyfrench.google.admob

import android.app.Activity
import android.graphics.Color
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.belmevex.easyfrench.base.BaseActivity
import com.belmevex.easyfrench.base.BaseAudioActivity
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import org.greenrobot.eventbus.EventBus
import java.util.Random

/**
 * Tag class for banner ads
 * @param activity: activity that will show ads
 * @param lifecycle: lifecycle of activity
 */
class AdsBanner(
    private val activity: Activity,
    private val lifecycle: Lifecycle
) : LifecycleObserver {
    /**
     * Settings are read from the preferences file "com.belmevex.easyfrench", and only when first
     * needed.
     */
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(activity, "com.belmevex.easyfrench")
    }
    private val idBanner by lazy {
        preferenceHelper.getIdBanner()
    }
    private val probBanner by lazy {
        preferenceHelper.getBanner()
    }

    /**
     * The host activity must implement BannerEvent; the cast runs lazily, on the first non-medium
     * banner load.
     */
    private val bannerEvent: BannerEvent by lazy {
        activity as BannerEvent
    }
    /**
     * Cooldown in milliseconds after an ad click; isShowAble adds it to the stored last-click
     * time.
     */
    private val adPressed by lazy {
        preferenceHelper.getAdpress()
    }


    /**
     * Registering here lets the annotated callbacks below fire without the activity forwarding its
     * lifecycle events.
     */
    init {
        lifecycle.addObserver(this)
    }

    protected var mAdView: AdView? = null
    /**
     * Lets loadBanner issue at most one ad request per instance.
     */
    private var isLoaded: Boolean = false

    //Container of mAdView
    private var containerAdView: LinearLayout? = null
    /**
     * Pixel height of the chosen adaptive size, set in loadBanner before the request and read in
     * onAdLoaded; it is 0 until then.
     */
    private var heightContainer: Int = 0

    /**
     * Each lifecycle callback does nothing until createBanner has built an AdView.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    protected fun onResume() {
        if (mAdView != null) {
            mAdView!!.resume()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    protected fun onDestroy() {
        if (mAdView != null) {
            mAdView!!.destroy()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    protected fun onPause() {
        if (mAdView != null) {
            mAdView!!.pause()
        }
    }

    private val isPremiumUser : Boolean get() {
        return preferenceHelper.getUserData()?.isUserPremium() ?: false
    }

    /**
     * Create banner ads
     * @param containerView: container that contains mAdView
     * @param isMedium if true, the activity is not notified to resize its content when the banner is loaded
     */
    fun createBanner(containerView: LinearLayout, isMedium: Boolean) {
        // When the checks fail, the container is left untouched and no AdView exists.
        if (!isShowAble()) return

        val params = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )
        containerAdView = containerView

        mAdView = AdView(activity).apply {
            adUnitId = idBanner
            layoutParams = params
        }

        containerView.addView(mAdView)
        // Hidden until onAdLoaded. While hidden, the container may report width 0, so adSize falls
        // back to the screen width.
        containerView.visibility = View.GONE

        val viewTreeObserver: ViewTreeObserver = containerView.viewTreeObserver
        containerView.requestLayout()

        // Load the banner once the container has been laid out, so its width is known
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                containerView.requestLayout()
                loadBanner(mAdView!!)
                // Removing the listener keeps the load to the first layout pass.
                containerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        mAdView!!.adListener = object : AdListener() {
            override fun onAdLoaded() {
                super.onAdLoaded()
                // Premium status is read again here because it can change while the request is
                // pending.
                if (isPremiumUser) return

                containerView.visibility = View.VISIBLE
                containerView.setBackgroundColor(Color.WHITE)

                // Uses the height computed in loadBanner; for example, a 50dp ad at density 2.0
                // gives 100px.
                containerAdView!!.layoutParams.height = heightContainer

                 //Notify for activity that Banner was loaded
                 if (!isMedium)
                    bannerEvent.updateContentViewWithBanner(heightContainer)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
                containerView.visibility = View.GONE
            }

            override fun onAdOpened() {
                super.onAdOpened()
                // The click time starts the adPressed cooldown, which isShowAble and AdsInterval
                // both read from the same preferences.
                preferenceHelper.setLastTimeClickAds(System.currentTimeMillis())
                EventBus.getDefault().post(AdsHelper(AdsHelper.State.REMOVE_ADS))
                when (activity) {
                    is BaseActivity -> {
                        activity.trackerEvent(
                            "Click Ads",
                            "banner", ""
                        )
                    }
                    is BaseAudioActivity -> {
                        activity.trackerEvent(
                            "Click Ads",
                            "banner", ""
                        )
                    }
                }
            }
        }
    }

    private fun loadBanner(mAdView: AdView) {
        if (isLoaded) return
        val adRequest = AdRequest.Builder().build()
        val size = adSize
        mAdView.adSize = size
        // The height is taken in dp from the adaptive size and converted for the container's
        // layout params.
        heightContainer = dpsToPixel(size.height.toFloat())
        mAdView.loadAd(adRequest)
        isLoaded = true
    }

    private fun dpsToPixel(dip: Float): Int {
        val resources = activity.resources
        val px = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, dip,
            resources.displayMetrics
        )
        // Truncates toward zero; for example, 52.5px becomes 52.
        return px.toInt()
    }

    /**
     * Determine the size of adaptive banner ads
     */
    private val adSize: AdSize
        get() {
            // Determine the screen width (in device-independent pixels) of the device.
            val display = activity.windowManager.defaultDisplay
            val outMetrics = DisplayMetrics()
            display.getMetrics(outMetrics)
            val density = outMetrics.density
            // Needs containerAdView, which createBanner sets before any load.
            var adWidthPixels = containerAdView!!.width.toFloat()

            // If the ad hasn't been laid out, default to the full screen width
            if (adWidthPixels == 0f) {
                adWidthPixels = outMetrics.widthPixels.toFloat()
            }
            // For example, 1080px at density 2.75 gives 392dp for the adaptive size request.
            val adWidth = (adWidthPixels / density).toInt()

            return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }

    private fun isShowAble(): Boolean {
        val random = Random()
        val lastTimeClickAd = preferenceHelper.getLastTimeClickAds()
        return when (isPremiumUser) {
            true -> {
                false
            }
            false -> {
                // For example, with a last click at 1,000,000ms and adPressed 60,000, the banner
                // can show only from 1,060,000ms on. After that, it shows with probability
                // probBanner.
                if (System.currentTimeMillis() >= lastTimeClickAd + adPressed)
                    probBanner >= random.nextFloat()
                else false
            }
        }
    }
}
