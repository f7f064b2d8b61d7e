package com.belmevex.easyfrench.util.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.belmevex.easyfrench.fragment.PremiumBSDF
import com.belmevex.easyfrench.google.admob.ads_inhouse.AdsInHouse
import com.belmevex.easyfrench.listener.VoidCallback
import com.belmevex.easyfrench.viewmodel.AdsInHouseViewModel

object AdsInHouseHelper {
    /**
     * Runs what an in-house banner asks for: "premium" opens the premium sheet; "share" and
     * "rating" share or rate the app and then ask the server for the gift days of the banner (a
     * signed-in user only); "package" opens the store page of packageName; anything else opens
     * link. onDone runs after the action was started, e.g. to hide the banner.
     */
    @JvmStatic
    fun actionAds(
        ads: AdsInHouse.TopAndroid, context: Context, activity: Activity, preferenceHelper: PreferenceHelper,
        adsInHouseViewModel: AdsInHouseViewModel, fragmentManager: FragmentManager,
        packageName: String, link: String, onDone: VoidCallback?
    ) {
        val action = ads.action.orEmpty()
        when {
            action.equals("premium", true) -> PremiumBSDF().let { it.show(fragmentManager, it.tag) }
            action.equals("share", true) -> {
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, GlobalHelper.PLAY_STORE_URL + context.packageName)
                activity.startActivity(Intent.createChooser(intent, ads.title ?: ads.name ?: ""))
                giftIfSignedIn(ads, preferenceHelper, adsInHouseViewModel)
            }
            action.equals("rating", true) -> {
                ApplicationUtils.gotoUrl(activity, GlobalHelper.PLAY_STORE_URL + context.packageName)
                giftIfSignedIn(ads, preferenceHelper, adsInHouseViewModel)
            }
            action.equals("package", true) -> {
                val pkg = packageName.ifEmpty { ads.packageField.orEmpty() }
                val launch = context.packageManager.getLaunchIntentForPackage(pkg)
                if (launch != null) activity.startActivity(launch)
                else ApplicationUtils.gotoUrl(activity, GlobalHelper.PLAY_STORE_URL + pkg)
            }
            else -> link.ifEmpty { ads.link.orEmpty() }.let { if (it.isNotEmpty()) ApplicationUtils.gotoUrl(activity, it) }
        }
        onDone?.execute()
    }

    private fun giftIfSignedIn(ads: AdsInHouse.TopAndroid, preferenceHelper: PreferenceHelper, viewModel: AdsInHouseViewModel) {
        if (preferenceHelper.getUserData()?.token.isNullOrEmpty()) return
        viewModel.giftPremium(ads.action.orEmpty(), ads.getDayExpiredGift())
    }
}
