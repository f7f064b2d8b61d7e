/*
 * Switches a context's locale, using LocaleList on API 24+ and the single locale field below that.
 * updateLocaleCompat returns a new wrapper around either a configuration context or the original
 * context; updateLocale always changes the existing resources in place.
 */
package com.belmevex.easyfrench.util.helper

import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.os.LocaleList
import java.util.Locale

class LocaleHelper private constructor(val context: Context) : ContextWrapper(context) {
    companion object {
        @JvmStatic
        fun getInstance(context: Context): LocaleHelper {
            // Each call builds a fresh instance, because Holder caches nothing.
            return Holder.INSTANCE(context)
        }
    }

    private object Holder {
        fun INSTANCE(context: Context): LocaleHelper = LocaleHelper(context)
    }

    fun updateLocaleCompat(localeToSwitchTo: Locale): ContextWrapper {
        var mContext = context
        val res = mContext.resources
        val configuration = res.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(localeToSwitchTo)
            // This also changes the process-wide default locale list, not just this configuration.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
        } else {
            configuration.locale = localeToSwitchTo
        }
        // On API 25+, a new context is created from the configuration; older versions push it into
        // the existing resources instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mContext = mContext.createConfigurationContext(configuration)
        } else {
            res.updateConfiguration(
                configuration,
                res.displayMetrics
            )
        }
        return LocaleHelper(mContext)
    }

    fun updateLocale(localeToSwitchTo: Locale) {
        val res = context.resources
        val configuration = res.configuration
        configuration.locale = localeToSwitchTo
        res.updateConfiguration(
            configuration,
            res.displayMetrics
        )
    }
}
