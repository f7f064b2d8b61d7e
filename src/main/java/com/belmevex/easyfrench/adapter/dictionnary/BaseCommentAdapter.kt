/*
 * Shares a text-to-speech helper, a preference store and a view-inflation helper with the comment
 * adapters that extend it. Subclasses can override shutDownSpeak to release more than the speech
 * helper.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.util.SpeakTextHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper

abstract class BaseCommentAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val speakTextHelper = SpeakTextHelper(context)
    protected val preferenceHelper = PreferenceHelper(context, "com.belmevex.easyfrench")

    open fun shutDownSpeak() {
        speakTextHelper.shutdown()
    }

    fun ViewGroup.getViewInflater(layoutRes: Int): View {
        return LayoutInflater.from(context).inflate(layoutRes, this, false)
    }

    /**
     * The member form and the extension form would have the same JVM signature, so this one is
     * given a different JVM name.
     */
    @JvmName("getViewInflaterIn")
    fun getViewInflater(parent: ViewGroup, layoutRes: Int): View = parent.getViewInflater(layoutRes)
}
