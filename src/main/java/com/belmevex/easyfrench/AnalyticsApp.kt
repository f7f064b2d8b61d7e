/*
 * Prepares process-wide state when the app starts. It first applies a language choice saved for a
 * restart and sets night mode from preferences. It then starts the TikTok, Facebook, Firebase and
 * Mobile Ads SDKs, creates the billing repository, registers the notification channels and swaps
 * the default sans-serif typeface for an asset font. The Facebook, Firebase and ads setup is
 * passed as blocks to CoroutineHelper, while FlowManager, TikTok, the channels and the font run
 * directly in onCreate. The companion object maps language codes to Locale objects.
 */
package com.belmevex.easyfrench

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.multidex.MultiDexApplication
import com.belmevex.easyfrench.util.app.ApplicationUtils
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.helper.CoroutineHelper
import com.belmevex.easyfrench.util.iap.BillingRepository
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.firebase.FirebaseApp
import com.raizlabs.android.dbflow.config.FlowManager
import com.tiktok.TikTokBusinessSdk
import java.lang.reflect.Field
import java.util.HashMap
import java.util.Locale

class AnalyticsApp() : MultiDexApplication() {

    /**
     * Lazy, so it is built on first use in onCreate, after super.onCreate has given the
     * application a usable context.
     */
    private val preferenceHelper: PreferenceHelper by lazy {
        PreferenceHelper(this, "com.belmevex.easyfrench")
    }
    /**
     * Given the process-wide lifecycle owner, not an activity's, so the blocks it runs are tied to
     * the whole app process.
     */
    private val coroutineHelper: CoroutineHelper by lazy {
        CoroutineHelper(ProcessLifecycleOwner.get())
    }
    /**
     * Public and assigned in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var billingRepository: BillingRepository

    override fun onCreate() {
        super.onCreate()
        // The position saved for the restart is copied into the current language, then the flag is
        // cleared so it is applied only once.
        if (preferenceHelper.isRestartChangeLanguage()) {
            preferenceHelper.setCurrentLanguagePosition(
                preferenceHelper.getValueRestartChangeLanguage())
            preferenceHelper.setRestartChangeLanguage(false)
        }
        // Set before any activity is created, so the first screen already opens in the stored
        // mode.
        AppCompatDelegate.setDefaultNightMode(if (preferenceHelper.isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO)
        setupTiktokSdk()

        setupFundamentalsNecessary()
        // Keeps an instance that was already assigned instead of replacing it.
        if (!::billingRepository.isInitialized) {
            billingRepository = BillingRepository(applicationContext)
        }

        setupChannelNotification()
        setupAds()

        overrideFont(this, "fonts/svn_avo.TTF")
    }

    private fun setupAds() {
        coroutineHelper.execute({
            // Initialize the Mobile Ads SDK.
            MobileAds.initialize(this)
            MobileAds.setAppMuted(true)
            val configuration = RequestConfiguration.Builder()
                .setTestDeviceIds(listOf("DB530244DB274AFA3084236AF96E30C6")).build()
            // The configuration is applied only after initialize has been called in the same
            // block.
            MobileAds.setRequestConfiguration(configuration)
        }) {

        }
    }

    /**
     * NotificationChannel exists only from Android O (API 26). Creating a channel whose ID already
     * exists does not add a second one, so running this on every start is harmless.
     */
    private fun setupChannelNotification() {
        if (ApplicationUtils.isAndroidO()) {
            val notificationManager =
                applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val notificationChannel = NotificationChannel(
                "easy_french_channel_id",
                "Easy France channel",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannel.description = "Notification to notify event for user"
            notificationManager.createNotificationChannel(notificationChannel)

            val notificationSaleChannel = NotificationChannel(
                "reminder_start_sale",
                "reminder_start_sale",
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationSaleChannel.description = "Notification to reminder sale off start"
            notificationManager.createNotificationChannel(notificationSaleChannel)

            // This channel takes its ID and name from string resources instead of literals.
            val remoteNotificationChannel = NotificationChannel(
                getString(R.string.default_notification_channel_id),
                getString(R.string.default_notification_channel_name),
                NotificationManager.IMPORTANCE_HIGH
            )
            remoteNotificationChannel.description = "Notification to remote notification"
            notificationManager.createNotificationChannel(remoteNotificationChannel)
        }
    }

    private fun setupFundamentalsNecessary() {
        // The client token is set before sdkInitialize, and activateApp comes last.
        coroutineHelper.execute({
            FacebookSdk.setClientToken(getString(R.string.facebook_app_id))
            FacebookSdk.sdkInitialize(applicationContext)
            FirebaseApp.initializeApp(this)
            AppEventsLogger.activateApp(this)
        })
        // Runs outside the block, so the database is configured by the time onCreate returns.
        FlowManager.init(this)
    }

    private fun setupTiktokSdk() {
        // The app ID given to the SDK is the package name.
        val ttConfig: TikTokBusinessSdk.TTConfig = TikTokBusinessSdk.TTConfig(this)
            .setAppId(packageName)
            .setTTAppId("YOUR_TIKTOK_APP_ID")
        TikTokBusinessSdk.initializeSdk(ttConfig)
        TikTokBusinessSdk.startTrack()
    }

    @Suppress("SameParameterValue")
    private fun overrideFont(context: Context, customFontFileNameInAssets: String? = null) {
        var customFontTypeface: Typeface? = null
        if (!customFontFileNameInAssets.isNullOrEmpty()) {
            customFontTypeface = Typeface.createFromAsset(context.assets, customFontFileNameInAssets)
        }
        val newMap: HashMap<String, Typeface> = HashMap()
        if (customFontTypeface != null) {
            newMap["sans-serif"] = customFontTypeface
        }
        try {
            val staticField: Field = Typeface::class.java.getDeclaredField("sSystemFontMap")
            staticField.isAccessible = true
            staticField[null] = newMap
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }

    companion object {
        @JvmStatic
        fun getLocale(language: String): Locale {
            return when (language) {
                "en" -> Locale("en")
                "es" -> Locale("es")
                "ja" -> Locale("ja")
                "ko" -> Locale("ko")
                "pt" -> Locale("pt")
                "vi" -> Locale("vi")
                "in" -> Locale("in")
                "zh-CN" -> Locale.SIMPLIFIED_CHINESE
                "zh-TW" -> Locale.TRADITIONAL_CHINESE
                else -> Locale(
                    language
                )
            }
        }
    }
}
