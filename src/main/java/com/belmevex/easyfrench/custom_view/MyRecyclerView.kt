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
    private var allData: List<*> = emptyList<Any?>()
    private var onHaveData: (() -> Unit)? = null
    private var onEmpty: (() -> Unit)? = null

    /**
     * Replaces the adapter's data. Works for BaseAdapter and NewBaseAdapter; with any other
     * adapter, or none, the data is ignored.
     */
    fun replaceData(data: List<*>) {
        allData = data
        showData(data)
    }

    /**
     * Shows the items of the last replaceData that filter keeps. The full list is kept, so each
     * search starts again from all the items.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> search(filter: (List<T>) -> List<T>) {
        showData(filter(allData as List<T>))
    }

    /**
     * onHaveData runs each time a non-empty list is shown, onEmpty each time an empty one is.
     */
    fun setOnHaveData(onHaveData: () -> Unit) {
        this.onHaveData = onHaveData
    }

    fun setOnEmpty(onEmpty: () -> Unit) {
        this.onEmpty = onEmpty
    }

    @Suppress("UNCHECKED_CAST")
    private fun showData(data: List<*>) {
        when (val current = adapter) {
            is BaseAdapter<*, *> -> current.replaceData(ArrayList<Any?>(data))
            is NewBaseAdapter<*, *> -> (current as NewBaseAdapter<*, Any?>).replaceData(data as List<Any?>)
        }
        if (data.isEmpty()) onEmpty?.invoke() else onHaveData?.invoke()
    }

    /**
     * Runs props on this list, so its settings can be grouped with the adapter set-up.
     */
    fun applyProps(props: (MyRecyclerView) -> Unit) {
        props(this)
    }
}
