/*
 * Four-argument callback that copies its first nullable argument into the captured Word's levelTag
 * and ignores the other three arguments.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import com.belmevex.easyfrench.model.offline_dictionary.Word
import kotlin.jvm.internal.Lambda

private class TuVungAdapterAnalyticWordDetailLevelLambda(
    private val word: Word
) : Lambda<Unit>(4), (String?, String?, String?, String?) -> Unit {
    override fun invoke(level: String?, languageFirst: String?, languageSecond: String?, text: String?) {
        word.levelTag = level
    }
}
