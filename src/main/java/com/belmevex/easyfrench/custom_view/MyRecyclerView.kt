package com.belmevex.easyfrench.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.base.BaseAdapter
import com.belmevex.easyfrench.base.NewBaseAdapter

/**
 * A RecyclerView that hands new data straight to its adapter, so screens can feed the list
 * without keeping the adapter's type.
 */
class MyRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Replaces the adapter's data. Works for BaseAdapter and NewBaseAdapter; with any other
     * adapter, or none, the data is ignored.
     */
    @Suppress("UNCHECKED_CAST")
    fun replaceData(data: List<*>) {
        when (val current = adapter) {
            is BaseAdapter<*, *> -> current.replaceData(ArrayList<Any?>(data))
            is NewBaseAdapter<*, *> -> (current as NewBaseAdapter<*, Any?>).replaceData(data as List<Any?>)
        }
    }

    /**
     * Runs props on this list, so its settings can be grouped with the adapter set-up.
     */
    fun applyProps(props: (MyRecyclerView) -> Unit) {
        props(this)
    }
}
