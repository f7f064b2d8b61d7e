/*
 * Bridges a WebView's JavaScript to native callbacks: page scripts call the annotated methods, and
 * each one forwards its arguments to a callback supplied at construction. The secondary
 * constructors leave the selection, video and reload callbacks null, so only the string callback
 * is set when they are used.
 */
package com.belmevex.easyfrench.jsinterface

import android.webkit.JavascriptInterface
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.listener.TextSelectCallback
import com.belmevex.easyfrench.listener.VoidCallback

open class JavaScriptInterface(
    private val stringCallback: StringCallback,
    private var onTextSelectChangeCallback: TextSelectCallback?,
    private var onPlayVideoCallback: VoidCallback?,
    private var onPauseVideoCallback: VoidCallback?,
    private var onReloadTagCallback: ((title: String, content: String) -> Unit)? = null
) {
    constructor(stringCallback: StringCallback) : this(stringCallback, null, null, null)

    constructor(stringCallback: StringCallback, onTextSelectChangeCallback: TextSelectCallback?) :
            this(stringCallback, onTextSelectChangeCallback, null, null)

    /**
     * WebView invokes these methods on its own bridge thread, not the main thread, so callbacks
     * that touch views need to post to the UI thread.
     */
    @JavascriptInterface
    fun onClickText(text: String?) {
        stringCallback.execute(text!!)
    }

    @JavascriptInterface
    fun onPlayVideo() {
        onPlayVideoCallback!!.execute()
    }

    @JavascriptInterface
    fun onPauseVideo() {
        onPauseVideoCallback!!.execute()
    }

    @JavascriptInterface
    fun onTextChange(content: String?, left: String?, top: String?, right: String?, bottom: String?) {
        onTextSelectChangeCallback!!.onSelect(content, left, top, right, bottom)
    }

    /**
     * The reload callback is optional, so on an instance built without one this call does nothing.
     */
    @JavascriptInterface
    fun onReloadTag(title: String, content: String) {
        onReloadTagCallback?.invoke(title, content)
    }
}
