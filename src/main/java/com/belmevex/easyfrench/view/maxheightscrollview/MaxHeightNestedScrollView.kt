/*
 * A NestedScrollView that caps its own height: each constructor sets a 300 dp default cap in
 * pixels, and onMeasure swaps the parent's height spec for an AT_MOST spec of that cap, so short
 * content wraps and longer content scrolls.
 */
package com.belmevex.easyfrench.view.maxheightscrollview

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class MaxHeightNestedScrollView : NestedScrollView {
    private var maxHeight = -1

    constructor(context: Context) : super(context) {
        setMaxHeightDensity(300)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setMaxHeightDensity(300)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        setMaxHeightDensity(300)
    }

    fun setMaxHeightDensity(dps: Int) {
        // Converts dp to pixels by screen density and truncates, e.g. 300 dp at density 2.75 gives
        // 825 px.
        maxHeight = (dps * context.resources.displayMetrics.density).toInt()
    }

    fun getMaxHeight(): Int {
        return maxHeight
    }

    /**
     * Takes raw pixels, and only applies on the next measure pass.
     */
    fun setMaxHeight(maxHeight: Int) {
        this.maxHeight = maxHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // A cap of zero or below, such as the initial -1, keeps the parent's spec.
        val newHeight = if (maxHeight > 0) MeasureSpec.makeMeasureSpec(
            maxHeight,
            MeasureSpec.AT_MOST
        ) else heightMeasureSpec
        super.onMeasure(widthMeasureSpec, newHeight)
    }
}
