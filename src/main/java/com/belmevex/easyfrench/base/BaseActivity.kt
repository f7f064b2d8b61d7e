/*
 * Base for activities. It applies the saved language to the context before creation and sets night
 * mode from preferences before super.onCreate. It stays registered on EventBus from onCreate to
 * onDestroy, and from the second resume onward it shows an interval ad on each resume. On each
 * pause it passes the time since the last resume to the preferences. Subclasses override the empty
 * theme and event hooks as needed and must implement updateContentViewWithBanner.
 */
package com.belmevex.easyfrench.base

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate

import com.belmevex.easyfrench.AnalyticsApp
import com.belmevex.easyfrench.google.admob.AdsBanner
import com.belmevex.easyfrench.google.admob.AdsHelper
import com.belmevex.easyfrench.google.admob.AdsInterval
import com.belmevex.easyfrench.google.admob.AdsReward
import com.belmevex.easyfrench.util.app.EventState
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.eventbus.PlayVideoEvent
import com.belmevex.easyfrench.util.helper.LocaleHelper
import com.google.firebase.analytics.FirebaseAnalytics

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Set on every onResume; onPause subtracts it to get how long the screen was shown.
     */
    private var startTime: Long = 0
    /**
     * Counts onResume calls for this instance only; a new activity starts again at 0.
     */
    private var countStart = 0

    @JvmField protected var adsBanner: AdsBanner? = null
    @JvmField protected var adsInterval: AdsInterval? = null
    protected var adsCurrentInterval: AdsInterval? = null
    @JvmField protected var adsReward: AdsReward? = null

    private var mFirebaseAnalytics: FirebaseAnalytics? = null
    var preferenceHelper: PreferenceHelper? = null
    protected var searchCount = 0

    /**
     * attachBaseContext runs before onCreate, so preferenceHelper is created here first. super
     * receives the value returned by updateLocaleCompat rather than newBase itself, or null when
     * newBase is null.
     */
    override fun attachBaseContext(newBase: Context?) {
        super.attachBaseContext(
            newBase?.let {
                preferenceHelper = PreferenceHelper(it, "com.belmevex.easyfrench")
                preferenceHelper?.run {
                    LocaleHelper.getInstance(it)
                        .updateLocaleCompat(AnalyticsApp.getLocale(getCurrentLanguageCode()))
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Fallback for when attachBaseContext received a null context and so never created the
        // helper.
        if (preferenceHelper == null) {
            preferenceHelper = PreferenceHelper(this, "com.belmevex.easyfrench")
        }

        // The theme hook and night mode are set before super.onCreate, so AppCompat applies them
        // while the activity is created.
        initTheme()
        if (preferenceHelper!!.isNightMode()) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        }
        super.onCreate(savedInstanceState)

        AnalyticsApp.getLocale(preferenceHelper!!.getCurrentLanguageCode())
        adsCurrentInterval = AdsInterval(this, supportFragmentManager)


        // EventBus rejects registering an object with no @Subscribe methods; the four empty
        // subscribers below mean registration works even when a subclass adds none.
        EventBus.getDefault().register(this)

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        mFirebaseAnalytics = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        // For example, the first onResume makes the count 1 and shows no ad; returning from
        // another screen makes it 2 and shows the interval ad.
        countStart++

        if (countStart > 1) {
            adsCurrentInterval?.showIntervalAds()
        }

        startTime = System.currentTimeMillis()
    }

    override fun onPause() {
        super.onPause()
        val currentTime = System.currentTimeMillis()
        // Only the span since the last resume is measured; for example, resume at 1000 ms and
        // pause at 61000 ms gives 60000 ms.
        val timeOnApp = currentTime - startTime
        preferenceHelper!!.setTimeOnApp(timeOnApp)
    }

    fun resetActivity() {
        // The !! throws if the package has no launch intent; CLEAR_TOP with NEW_TASK restarts the
        // app from its launch activity.
        val mStartActivity = baseContext.packageManager
            .getLaunchIntentForPackage(baseContext.packageName)!!
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(mStartActivity)
    }

    open fun initTheme() {

    }

    open fun setupTheme() {

    }

    /**
     * Each subclass must say how its content adjusts for a banner of the given height.
     */
    abstract fun updateContentViewWithBanner(height: Int)

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun playVideoEvent(event: PlayVideoEvent) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSettingsEvent(event: EventSettingsHelper) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onEventBus(eventState: EventState) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onAdsmobEvent(event: AdsHelper) {

    }

    /**
     * Does nothing before onCreate or after onDestroy, when analytics is null. Empty action or
     * label values are left out of the bundle, and a null category throws at the !!.
     */
    fun trackerEvent(category: String?, action: String, label: String) {
        if (mFirebaseAnalytics == null) {
            return
        }

        val bundle = Bundle()

        if (action.isNotEmpty()) bundle.putString("action", action)

        if (label.isNotEmpty()) bundle.putString("label", label)

        mFirebaseAnalytics?.logEvent(category!!, bundle)
    }

}
