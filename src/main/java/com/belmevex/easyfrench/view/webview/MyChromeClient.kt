/*
 * onShowCustomView saves the decor view's UI flags and the requested orientation before going full
 * screen, and onHideCustomView restores both, removes the view and calls the saved callback; a
 * non-null customView marks full screen as active.
 */
package com.belmevex.easyfrench.view.webview

import android.app.Activity
import android.content.pm.ActivityInfo
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout

/**
 * Lets a WebView video go full screen: the video view is laid over the activity's content and
 * removed again when it leaves full screen, restoring the system UI and orientation.
 */
class MyChromeClient(private val activity: Activity) : WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalVisibility = 0
    private var originalOrientation = 0

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // A show request while a view is already up leaves full screen instead, and the new view
        // and its callback are not kept.
        if (customView != null) {
            onHideCustomView()
            return
        }
        customView = view
        customViewCallback = callback
        val decor = activity.window.decorView as FrameLayout
        originalVisibility = decor.systemUiVisibility
        originalOrientation = activity.requestedOrientation
        decor.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        // The sensor orientation lets the video turn with the device until the saved value is put
        // back.
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR
    }

    override fun onHideCustomView() {
        val decor = activity.window.decorView as FrameLayout
        // With no view shown this returns at once, so a stray hide changes nothing and no callback
        // runs.
        decor.removeView(customView ?: return)
        customView = null
        @Suppress("DEPRECATION")
        decor.systemUiVisibility = originalVisibility
        activity.requestedOrientation = originalOrientation
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
    }
}
