package com.belmevex.easyfrench.base

import android.os.SystemClock
import android.view.View

/**
 * A click listener that ignores clicks on the same view coming sooner than minimumInterval ms after
 * the last accepted one.
 */
abstract class DebouncedOnClickListener(private val minimumInterval: Long) : View.OnClickListener {
    private val lastClickMap = java.util.WeakHashMap<View, Long>()

    abstract fun onDebouncedClick(v: View)

    override fun onClick(v: View) {
        val previous = lastClickMap[v]
        val now = SystemClock.uptimeMillis()
        if (previous == null || now - previous > minimumInterval) {
            lastClickMap[v] = now
            onDebouncedClick(v)
        }
    }
}
