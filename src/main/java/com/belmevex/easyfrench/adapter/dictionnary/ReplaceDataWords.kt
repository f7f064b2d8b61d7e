/*
 * Rebuilds the adapter's rows from a word list and shows them. Each word becomes a DataWord row. A
 * lone word, or a word that matches searchText while isDetail is set, gets a 0/0 row and is handed
 * to analyticWordDetail along with the list being built; every other word gets a 1/-1 row.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import com.belmevex.easyfrench.model.offline_dictionary.Word
import com.belmevex.easyfrench.util.language.StringHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun TuVungAdapter.replaceDataWords(wordList: List<Word>) {
    val tempList = mutableListOf<TuVungAdapter.DataWord>()
    // An empty list returns before dataList is cleared, so the rows already shown stay.
    if (wordList.isEmpty()) return
    if (wordList.size == 1) {
        tempList.add(DataWord(wordList.first(), 0, wordList.first(), 0))
        analyticWordDetail(wordList.first(), tempList, false)
    } else {
        wordList.forEach { word ->
            if (StringHelper.isMatch(word.word, searchText) && isDetail) {
                tempList.add(DataWord(word, 0, word, 0))
                analyticWordDetail(word, tempList, false)
            } else tempList.add(DataWord(word, 1, word, -1))
        }
    }
    // The built rows replace the adapter's rows.
    dataList.clear()
    dataList.addAll(tempList)
    // notifyDataSetChanged is switched to the main thread because this suspend function may run on
    // another dispatcher.
    withContext(Dispatchers.Main) { notifyDataSetChanged() }
}
