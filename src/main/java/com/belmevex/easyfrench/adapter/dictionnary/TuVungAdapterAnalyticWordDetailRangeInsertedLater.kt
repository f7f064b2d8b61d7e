/*
 * Suspendable callable that notifies the adapter of count inserted rows, where the block ends just
 * before the list's last row and count is read from a shared counter at call time.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private class TuVungAdapterAnalyticWordDetailRangeInsertedLater(
    private val adapter: TuVungAdapter,
    private val dataList: List<TuVungAdapter.DataWord>,
    private val count: Ref.IntRef
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        adapter.notifyItemRangeInserted(dataList.size - count.element - 1, count.element)
    }
}
