/*
 * Suspendable callable that redraws the single adapter row at its stored index via
 * notifyItemChanged.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import kotlinx.coroutines.CoroutineScope

private class TuVungAdapterAnalyticWordDetailItemChanged(
    private val adapter: TuVungAdapter,
    private val index: Int
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        adapter.notifyItemChanged(index)
    }
}
