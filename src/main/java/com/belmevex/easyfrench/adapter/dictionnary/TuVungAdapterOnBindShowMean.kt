/*
 * Flips isShow on each Word.Mean in the run of type-4 rows that starts at position + 4.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import com.belmevex.easyfrench.model.offline_dictionary.Word

private class TuVungAdapterOnBindShowMean(
    private val position: Int,
    private val adapter: TuVungAdapter,
) {
    suspend operator fun invoke() {
        var i = position + 4
        // The loop stops at the first row that is out of range or not type 4, and type-4 rows
        // without a Mean are passed over.
        while (i >= 0 && i < adapter.dataList.size && adapter.dataList[i].type == 4) {
            (adapter.dataList[i].data as? TuVungAdapter.EntryData)?.let {
                (it.value1 as? Word.Mean)?.let { value ->
                    value.isShow = !value.isShow
                }
            }
            i++
        }
    }
}
