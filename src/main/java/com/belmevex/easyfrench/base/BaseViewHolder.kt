/*
 * Gives each list row its context, a PreferenceHelper on a fixed preferences name, and a
 * receiver-style setSelectable that forwards to the inherited default.
 */
package com.belmevex.easyfrench.base

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.listener.StringCallback
import com.belmevex.easyfrench.util.app.PreferenceHelper

open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) , BaseRecyclerViewFunction {

    val context:Context = itemView.context
    val preferenceHelper: PreferenceHelper = PreferenceHelper(context , "com.belmevex.easyfrench")

    /**
     * The JvmName keeps this extension apart from the inherited setSelectable(TextView,
     * StringCallback?), whose JVM signature it would otherwise share.
     */
    @JvmName("setSelectableOf")
    fun TextView.setSelectable(stringCallback: StringCallback? = null) = setSelectable(this, stringCallback)
}
