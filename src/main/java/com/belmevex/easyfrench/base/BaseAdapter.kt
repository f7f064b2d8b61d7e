/*
 * Base RecyclerView adapter whose list is held by an AsyncDiffUtil. replaceData passes new lists
 * to it, while item count and binding read its current snapshot, so subclasses only implement
 * bindView and view creation. A preference helper is created lazily, and a set of level colors is
 * resolved once at construction.
 */
package com.belmevex.easyfrench.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import com.belmevex.easyfrench.R
import com.belmevex.easyfrench.util.app.AsyncDiffUtil
import com.belmevex.easyfrench.util.app.PreferenceHelper

import kotlinx.coroutines.CoroutineScope

abstract class BaseAdapter<T : RecyclerView.ViewHolder, D : Any>(val context: Context, val scope: CoroutineScope) : RecyclerView.Adapter<T>() {
    val preferenceHelper: PreferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }
    /**
     * The colors are resolved once when the adapter is built, so they keep the values of the theme
     * active at that time.
     */
    val colorHSK1 = getColor(R.color.colorN1)
    val colorHSK2 = getColor(R.color.colorN2)
    val colorHSK3 = getColor(R.color.colorN3)
    val colorHSK4 = getColor(R.color.colorN4)
    val colorHSK5 = getColor(R.color.colorN5)
    val colorHSK6 = getColor(R.color.colorN6)

    /**
     * Both callbacks use equals, so identity and content are the same test: an item whose fields
     * changed counts as removed and reinserted rather than updated in place.
     */
    private val asyncDiffUtil = AsyncDiffUtil<D>(this, object : DiffUtil.ItemCallback<D>() {
        override fun areItemsTheSame(
            oldItem: D,
            newItem: D
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: D,
            newItem: D
        ): Boolean {
            return oldItem == newItem
        }

    }, scope)

    /**
     * Returns a new ArrayList copy, so changes by the caller do not touch the adapter's snapshot.
     */
    fun getListData(): ArrayList<D> {
        return asyncDiffUtil.current().toCollection(ArrayList())
    }

    @Suppress("UNCHECKED_CAST")
    fun replaceData(data: Any) {
        // Anything other than an ArrayList is silently ignored. The cast does not check element
        // types, so the list must hold D values.
        if (data !is ArrayList<*>)
            return
        asyncDiffUtil.update(data as ArrayList<D>)
    }

    override fun getItemCount(): Int {
        return asyncDiffUtil.current().size
    }

    override fun onBindViewHolder(holder: T, position: Int) {
        // The bound item is read from the current snapshot, the same one getItemCount reports, so
        // position stays within range for that snapshot.
        bindView(holder, position, getItemViewType(position), asyncDiffUtil.current()[position])
    }

    abstract fun bindView(
        holder: T,
        position: Int,
        viewType: Int,
        itemData: D
    )

    /**
     * Inflates against the parent for layout params but does not attach, as RecyclerView attaches
     * item views itself.
     */
    fun ViewGroup.getViewInflater(resLayout: Int): View {
        return LayoutInflater
            .from(context)
            .inflate(resLayout, this, false)
    }

    /**
     * JvmName gives Java callers a name that does not clash with the extension function above.
     */
    @JvmName("getViewInflaterIn")
    fun getViewInflater(parent: ViewGroup, layoutRes: Int): View = parent.getViewInflater(layoutRes)

    fun getColor(colorRes: Int): Int {
        return ContextCompat.getColor(context, colorRes)
    }

}
