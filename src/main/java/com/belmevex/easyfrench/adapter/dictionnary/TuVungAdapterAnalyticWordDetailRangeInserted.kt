/*
 * Suspendable callable that reports a block of newly inserted rows to the adapter.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

private class TuVungAdapterAnalyticWordDetailRangeInserted(
    private val adapter: TuVungAdapter,
    private val dataList: List<TuVungAdapter.DataWord>,
    private val count: Ref.IntRef
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // The start is size minus count minus one, so 10 rows with count 3 gives rows 6 to 8.
        adapter.notifyItemRangeInserted(dataList.size - count.element - 1, count.element)
    }
}
