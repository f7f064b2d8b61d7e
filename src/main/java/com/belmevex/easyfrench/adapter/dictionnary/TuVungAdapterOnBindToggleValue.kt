/*
 * Flips Boolean value1 on rows walked backward from position - 1, then flips the entry's value2
 * and returns the index where the walk stopped.
 */
package com.belmevex.easyfrench.adapter.dictionnary

private class TuVungAdapterOnBindToggleValue(
    private val position: Int,
    private val adapter: TuVungAdapter,
    private val entry: Any,
    private val value2: Any
) {
    suspend operator fun invoke(): Int {
        var i = position - 1
        // The test reads row i - 1 but flips row i. For example, position 5 with rows 2 and 3 of
        // type 5 flips rows 4 and 3 and returns 2.
        while (i - 1 >= 0 && i - 1 < adapter.dataList.size && adapter.dataList[i - 1].type == 5) {
            (adapter.dataList[i].data as? TuVungAdapter.EntryData)?.let {
                (it.value1 as? Boolean)?.let { value ->
                    it.value1 = !value
                }
            }
            i--
        }
        (entry as TuVungAdapter.EntryData).value2 = !(value2 as Boolean)
        return i
    }
}
