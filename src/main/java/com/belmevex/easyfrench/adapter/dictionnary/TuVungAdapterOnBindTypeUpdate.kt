package com.belmevex.easyfrench.adapter.dictionnary

import com.belmevex.easyfrench.model.offline_dictionary.Word
import kotlin.jvm.internal.Ref

private class TuVungAdapterOnBindTypeUpdate(
    private val word: Word,
    private val adapter: TuVungAdapter,
    private val item: TuVungAdapter.DataWord
) {
    suspend operator fun invoke() {
        // Index of the first dictionary whose state is 1, falling back to 0
        val ref = Ref.IntRef()
        ref.element = word.tagDictState.indexOf(1)
        if (ref.element == -1) ref.element = 0
        // Matching rows with a display tag other than -1 or 0 are set here; every other row is
        // cleared to null.
        adapter.dataList.forEach { item ->
            if (item.word == word && item.tagDisplayDict != -1 && item.tagDisplayDict != 0) {
                if (ref.element == 0) {
                    item.secondaryType = null
                } else {
                    // Compares the loop row's own display tag against the found index.
                    item.secondaryType = if (item.tagDisplayDict != ref.element) 15 else null
                }
                return@forEach
            }
            item.secondaryType = null
        }
    }
}
