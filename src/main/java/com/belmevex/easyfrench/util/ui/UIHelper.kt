/*
 * Small helpers that give every element of an array the same text, tint or background colour,
 * shared through one companion instance.
 */
package com.belmevex.easyfrench.util.ui

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView

class UIHelper {
    companion object {
        /**
         * Exposed to Java callers as a static field.
         */
        @JvmField
        var shared = UIHelper()
    }

    fun imageViewSetColorFilter(images: Array<ImageView>, colorDefault: Int) {
        images.forEach {
            it.setColorFilter(colorDefault)
        }
    }

    /**
     * A null array does nothing.
     */
    fun textViewSetColor(textViews: Array<TextView>?, colorDefault: Int) {
        textViews?.forEach {
            it.setTextColor(colorDefault)
        }
    }

    /**
     * Kotlin arrays are invariant, so an Array<AppCompatTextView> cannot be passed to the TextView
     * overload and needs this one.
     */
    fun textViewSetColor(textViews: Array<AppCompatTextView>?, colorDefault: Int) {
        textViews?.forEach {
            it.setTextColor(colorDefault)
        }
    }

    /**
     * Every view gets the same colour: colorNight when isNight is true, otherwise colorDefault.
     */
    fun viewSetBackgroundColor(
        views: Array<View>,
        isNight: Boolean,
        colorNight: Int,
        colorDefault: Int
    ) {
        views.forEach {
            it.setBackgroundColor(if (isNight) colorNight else colorDefault)
        }
    }

    /**
     * Both a null array and null entries are skipped.
     */
    fun buttonSetTextColor(buttons: Array<Button?>?, colorDefault: Int) {
        buttons?.forEach {
            it?.setTextColor(colorDefault)
        }
    }

}
