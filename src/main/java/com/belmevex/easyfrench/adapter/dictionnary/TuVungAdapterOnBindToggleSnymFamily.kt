/*
 * Flips isShow on the synonym and word-family content items in the run of type-12 and type-13 rows
 * that starts at position + 3. The walk stops at the first row of any other type or at the end of
 * the list.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordFamilyContentViewHolder
import com.belmevex.easyfrench.adapter.dictionnary.view_holder.word.WordSnymContentViewHolder

private class TuVungAdapterOnBindToggleSnymFamily(
    private val position: Int,
    private val adapter: TuVungAdapter
) {
    suspend operator fun invoke() {
        var i = position + 3
        while (i >= 0 && i < adapter.dataList.size) {
            // A row of type 12 or 13 whose data is neither content class is left unchanged but
            // does not end the run.
            if (listOf(12, 13).contains(adapter.dataList[i].type)) {
                when (val data = adapter.dataList[i].data) {
                    is WordSnymContentViewHolder.SnymContent -> {
                        data.isShow = !data.isShow
                    }

                    is WordFamilyContentViewHolder.WordFamily -> {
                        data.isShow = !data.isShow
                    }
                }
            } else {
                return
            }
            i++
        }
    }
}
