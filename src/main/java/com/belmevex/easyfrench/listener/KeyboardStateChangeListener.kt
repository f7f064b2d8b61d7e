package com.belmevex.easyfrench.listener

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells when the soft keyboard opens or closes, from how much of [rootView]'s height is covered.
 */
class KeyboardStateChangeListener(private val rootView: View) : ViewTreeObserver.OnGlobalLayoutListener {
    private var onShow: (() -> Unit)? = null
    private var onHide: (() -> Unit)? = null
    private var isKeyboardShown = false

    fun setKeyboardShowListener(listener: () -> Unit) {
        onShow = listener
    }

    fun setKeyboardHideListener(listener: () -> Unit) {
        onHide = listener
    }

    /** Starts listening for layout changes of the root view. */
    fun toggleKeyboardState() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val visible = Rect()
        rootView.getWindowVisibleDisplayFrame(visible)
        val screenHeight = rootView.rootView.height
        val shown = screenHeight > 0 && screenHeight - visible.bottom > screenHeight * 0.15
        if (shown == isKeyboardShown) return
        isKeyboardShown = shown
        if (shown) onShow?.invoke() else onHide?.invoke()
    }
}
