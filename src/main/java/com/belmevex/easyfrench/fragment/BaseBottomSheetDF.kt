/*
 * Base bottom sheet that prepares shared services for subclasses. On attach it builds a preference
 * helper, gets the analytics instance and applies the saved language to the locale. It registers
 * with the default EventBus on create and unregisters on destroy, delivering settings events on
 * the main thread to an overridable empty handler; setupTheme is likewise an empty hook.
 * trackerEvent and isSafe depend on state set in onAttach, and onDestroy clears both fields, so
 * trackerEvent does nothing after that.
 */
package com.belmevex.easyfrench.fragment

import android.content.Context
import android.os.Bundle
import com.belmevex.easyfrench.AnalyticsApp
import com.belmevex.easyfrench.util.app.PreferenceHelper
import com.belmevex.easyfrench.util.eventbus.EventSettingsHelper
import com.belmevex.easyfrench.util.helper.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.firebase.analytics.FirebaseAnalytics
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

open class BaseBottomSheetDF : BottomSheetDialogFragment() {
    @JvmField
    var preferenceHelper: PreferenceHelper? = null
    private var mFirebaseAnalytics: FirebaseAnalytics? = null

    open fun setupTheme() {}

    override fun onAttach(context: Context) {
        super.onAttach(context)
        preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context)

        // Runs after both fields are set, so the locale comes from the stored language code; a
        // null code throws inside setLocale.
        setLocale(preferenceHelper!!.getCurrentLanguageCode())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        // Unregistered before the fields are cleared, so no settings event reaches a handler that
        // might read them.
        EventBus.getDefault().unregister(this)
        mFirebaseAnalytics = null
        preferenceHelper = null
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    open fun onSettingsEvent(event: EventSettingsHelper) {

    }

    fun trackerEvent(category: String?, action: String, label: String) {
        if(mFirebaseAnalytics == null) return

        val bundle = Bundle()
        // Empty strings are left out of the bundle; for example, trackerEvent("menu", "", "open")
        // logs only the label.
        if (action.isNotEmpty()) {
            bundle.putString("action", action)
        }
        if (label.isNotEmpty()) {
            bundle.putString("label", label)
        }

        // category must not be null, or the non-null assertion throws before anything is logged.
        mFirebaseAnalytics!!.logEvent(category!!, bundle)
    }

    fun isSafe(): Boolean {
        // True only while the fragment is added, not being removed or detached, and has both an
        // activity and a created view.
        return !isRemoving && activity != null && !isDetached && isAdded && view != null
    }

    private fun setLocale(language: String?){
        val locale = AnalyticsApp.getLocale(language!!)

        val mContext = context ?: return

        LocaleHelper.getInstance(mContext).updateLocaleCompat(locale)
    }
}
