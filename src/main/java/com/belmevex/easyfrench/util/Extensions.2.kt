package com.belmevex.easyfrench.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import androidx.viewpager2.widget.ViewPager2
import com.belmevex.easyfrench.util.ui.AnimationHelper

fun isUpAndroidM(execute: () -> Unit) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        execute.invoke()
    }
}

/**
 * Unwraps ContextWrapper layers until an Activity is found, and returns null when the chain ends
 * without one.
 */
fun Context.getActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.getActivity()
    else -> null
}

/**
 * Only a VISIBLE view is hidden; an INVISIBLE view stays INVISIBLE.
 */
fun View.toGone() {
    if (visibility == View.VISIBLE) {
        visibility = View.GONE
    }
}

fun View.toVisible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.toInvisible() {
    if (visibility == View.VISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View?.bounceClick(onClickListener: View.OnClickListener) {
    this?.setOnClickListener(View.OnClickListener {
        AnimationHelper.scaleAnimation(it, {
            onClickListener.onClick(it)
        })
    })
}

fun Boolean?.performCombinationCondition(
    onTrue: (() -> Unit)? = null,
    onFalse: (() -> Unit)? = null,
    onNull: (() -> Unit)? = null
) {
    when {
        this == true -> onTrue?.invoke()
        this == false -> onFalse?.invoke()
        else -> onNull?.invoke()
    }
}

/**
 * Runs onCondition only when the receiver equals condition, so null matches null.
 */
fun Boolean?.performSingleCondition(
    condition: Boolean?,
    onCondition: (() -> Unit)? = null
) {
    if (condition != this) {
        return
    } else {
        onCondition?.invoke()
    }
}

/**
 * Both arguments are dimension resource ids read with getDimension. At position 1 a page is
 * shifted left by twice their sum, scaled to 0.8 height and drawn at 0.2 alpha. At position 0.5 it
 * is scaled to 0.9 and drawn at 0.6 alpha.
 */
fun ViewPager2.setPreviewBothSide(nextItemVisibleSize: Int, currentItemHorizontalMargin: Int) {
    offscreenPageLimit = 1
    clipToPadding = false
    clipChildren = false
    getChildAt(0).overScrollMode =
        View.OVER_SCROLL_NEVER
    val offset =
        resources.getDimension(nextItemVisibleSize) + resources.getDimension(currentItemHorizontalMargin)
    setPageTransformer { page: View, position: Float ->
        page.translationX = -(offset * 2) * position
        page.scaleY = (1 - (0.20f * kotlin.math.abs(position)))
        page.alpha = (1 - (0.80f * kotlin.math.abs(position)))
    }
    addItemDecoration(
        HorizontalMarginItemDecoration(
            context,
            currentItemHorizontalMargin
        )
    )
}

/**
 * A null receiver becomes numSpace spaces, so 3 gives "   ". Zero or a negative count gives "". A
 * non-null string comes back unchanged.
 */
fun String?.orSpace(numSpace: Int = 1): String? {
    this ?: run {
        var space = ""
        repeat(numSpace) {
            space += " "
        }
        return space
    }
    return this
}

fun Int?.orZero(): Int {
    return this ?: 0
}

fun String?.orEmpty(): String {
    return this ?: ""
}
