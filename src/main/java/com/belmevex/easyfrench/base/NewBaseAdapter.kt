/*
 * Holds an adapter's rows in dataList and keeps a snapshot in originalDataList that resetSearch
 * restores after filter has narrowed the rows. isOriginal records whether dataList shows the full
 * data: replaceData sets it, filter clears it, and addData and removeAt refresh the snapshot only
 * while it is set. Subclasses supply bindView, which onBindViewHolder calls on the holder for each
 * row. onReplaceData hears of changes to the full data, and onSearchingDataResult hears of filter
 * results.
 */
package com.belmevex.easyfrench.base

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.belmevex.easyfrench.util.CoroutineHelper
import com.belmevex.easyfrench.util.app.PreferenceHelper

abstract class NewBaseAdapter<H : RecyclerView.ViewHolder, D>(val context: Context) : RecyclerView.Adapter<H>(),
    BaseRecyclerViewFunction {

    val pref = PreferenceHelper(context, "com.belmevex.easyfrench")
    private var isOriginal = false
    var onReplaceData: ((List<D>) -> Unit)? = null
    var onSearchingDataResult: ((List<D>) -> Unit)? = null
    val dataList: MutableList<D> = mutableListOf()
    private var originalDataList: List<D> = mutableListOf()

    abstract fun H.bindView(data: D, position: Int)

    override fun onBindViewHolder(holder: H, position: Int) {

        holder.bindView(this.dataList[position], position)
    }

    override fun getItemCount(): Int = dataList.size

    fun getString(resStr:Int): String {
        return context.getString(resStr)
    }

    fun getColor(resColor:Int): Int {
        return ContextCompat.getColor(context, resColor)
    }

    fun getDrawable(resDrawable:Int): Drawable? {
        return ContextCompat.getDrawable(context, resDrawable)
    }

    fun ViewGroup.getViewInflater(resLayout:Int): View{

        return LayoutInflater.from(context).inflate(resLayout, this, false)
    }

    @JvmName("getViewInflaterIn")
    fun getViewInflater(parent: ViewGroup, layoutRes: Int): View = parent.getViewInflater(layoutRes)

    open fun replaceData(data: List<D>) {

        this.dataList.clear()
        this.dataList.addAll(data)

        // The snapshot is the list the caller passed, not a copy.
        this.originalDataList = data
        this.isOriginal = true

        this.notifyDataSetChanged()

        this.onReplaceData?.invoke(data)
    }

    fun addData(position: Int = -1, data: D) {

        // Any out-of-range position, including the default -1, appends; with 3 rows, position 5
        // adds at the end and notifies insertion at index 3.
        if(position < 0 || position >= dataList.size){
            dataList.add(data)
            notifyItemInserted(this.dataList.size - 1)
        }else{
            dataList.add(position, data)
            notifyItemInserted(position)
            // Rows after the insert move down by one, so they are rebound to receive their new
            // position in bindView.
            notifyItemRangeChanged(position, this.itemCount)
        }

        // While unfiltered, the snapshot is recopied so a later resetSearch keeps the new row;
        // during a search the row lives only in the filtered view and is lost on reset.
        if (this.isOriginal) this.originalDataList = this.dataList.toList()

        this.onReplaceData?.invoke(this.dataList)
    }

    fun replaceAt(position: Int, data: D) {
        if(position in dataList.indices){
            this.dataList[position] = data

            this.notifyItemChanged(position)
        }
    }

    fun removeAt(position: Int){
        if(position in dataList.indices){
            dataList.removeAt(position)
            this.notifyItemRemoved(position)
            // Skipped when the last row was removed, since no rows follow it to renumber.
            if(position != dataList.size){
                this.notifyItemRangeChanged(position, this.itemCount)
            }

            if (this.isOriginal) this.originalDataList = this.dataList.toList()

            this.onReplaceData?.invoke(this.dataList)
        }
    }

    fun filter(newData: List<D>, coroutineHelper: CoroutineHelper?, onFilter: (D) -> Boolean) {

        // With a null coroutineHelper nothing happens. The filter runs as the task, and onDone
        // replaces dataList with its result, treating a null result as empty.
        coroutineHelper?.execute(
            task  = {
                newData.filter(onFilter)
            },
            onDone = { filterList ->

                this.dataList.clear()
                this.dataList.addAll(filterList ?: mutableListOf())
                this.onSearchingDataResult?.invoke(this.dataList)
                this.isOriginal = false

                this.notifyDataSetChanged()
            }
        )
    }

    fun resetSearch() {
        // The full data is already shown, so there is nothing to restore.
        if (this.isOriginal) {
            return
        }

        // A fresh copy is passed so that replaceData's clearing of dataList can never empty the
        // list it then copies from.
        val list: MutableList<D> = mutableListOf()

        list.addAll(originalDataList)

        this.replaceData(list)
    }

}
