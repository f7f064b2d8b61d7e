/*
 * Stateless helpers for intents, packages and the keyboard. @JvmStatic lets Java call each one as
 * ApplicationUtils.method().
 */
package com.belmevex.easyfrench.util.app

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager

object ApplicationUtils {
    @JvmStatic
    fun isAndroidO(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O

    @JvmStatic
    fun isAppInstalled(context: Context, packageName: String): Boolean = try {
        // getPackageInfo throws NameNotFoundException for a package that is not installed, and
        // that exception is the only path to false.
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    @JvmStatic
    fun gotoUrl(context: Context, url: String) {
        try {
            // FLAG_ACTIVITY_NEW_TASK lets a non-activity context start the view. When no app can
            // open the URL, the exception is swallowed and nothing happens.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: ActivityNotFoundException) {
        }
    }

    /**
     * Hides the keyboard of the given view, or else of the focused view of the activity.
     */
    @JvmStatic
    @JvmOverloads
    fun hideSoftKeyboard(activity: Activity?, view: View? = null) {
        val target = view ?: activity?.currentFocus ?: activity?.window?.decorView ?: return
        // With a null activity this returns even when a view was given, since the input method
        // service is taken from the activity.
        val manager = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(target.windowToken, 0)
        target.clearFocus()
    }
}
