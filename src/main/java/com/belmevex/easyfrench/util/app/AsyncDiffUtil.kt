/*
 * update copies the new list and diffs the last applied list against that copy on
 * Dispatchers.Default. Back on Main, it swaps the held list and dispatches the changes to the
 * adapter. The adapter should read its items through current() so that its count matches what the
 * diff reported.
 */
package com.belmevex.easyfrench.util.app

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Holds an adapter's list and applies a new one through a DiffUtil pass computed off the main
 * thread. Only the latest update is applied: a newer one cancels a pending diff.
 */
class AsyncDiffUtil<D>(
    private val adapter: RecyclerView.Adapter<*>,
    private val itemCallback: DiffUtil.ItemCallback<D>,
    private val scope: CoroutineScope
) {
    private var list: List<D> = emptyList()
    private var job: Job? = null

    fun current(): List<D> = list

    fun update(newList: ArrayList<D>) {
        // A cancelled job never reaches the assignment below. The list therefore keeps the last
        // applied value, and the new diff starts from what the adapter really shows.
        job?.cancel()
        val oldList = list
        // The copy keeps later changes to the caller's list out of the diff and out of the held
        // list.
        val snapshot = ArrayList(newList)
        job = scope.launch(Dispatchers.Main) {
            val result = withContext(Dispatchers.Default) {
                DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                    override fun getOldListSize() = oldList.size
                    override fun getNewListSize() = snapshot.size
                    // The !! throws on a null element, because ItemCallback takes non-null items.
                    override fun areItemsTheSame(oldPosition: Int, newPosition: Int) =
                        itemCallback.areItemsTheSame(oldList[oldPosition]!!, snapshot[newPosition]!!)
                    override fun areContentsTheSame(oldPosition: Int, newPosition: Int) =
                        itemCallback.areContentsTheSame(oldList[oldPosition]!!, snapshot[newPosition]!!)
                })
            }
            // The list is swapped before dispatching, so adapter callbacks during dispatch already
            // see the new items.
            list = snapshot
            result.dispatchUpdatesTo(adapter)
        }
    }
}
