/*
 * WebView client for the news page. Links outside the bundled assets open in another app, and each
 * finished page load runs the activity's setup steps.
 */
package com.belmevex.easyfrench.activity

import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

class NewsWebViewClient(private val webView: WebView, private val activity: NewsActivity): WebViewClient() {
    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Only URLs without android_asset are handed off. A null request or URL makes this check
        // null rather than false, so the WebView loads it itself.
        if (request?.url?.toString()?.contains("android_asset") == false) {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = request.url
            activity.startActivity(i)
            return true
        }
        return false
    }

    /**
     * After each page load this relayouts the view, sets up underlines and ruby events, clears the
     * loading state, scrolls to the top and shows the tip, in that order.
     */
    override fun onPageFinished(view: WebView?, url: String?) {
        activity.binding?.newsWv?.requestLayout()
        activity.setupUnderline()
        activity.registerRubyEvent()
        activity.toggleContentDetailNewsState(false)
        activity.binding?.nestedSv?.scrollTo(0,0)
        activity.showTipNews()
        super.onPageFinished(view, url)
    }
}
