/*
 * Callback that records the String it receives in a shared reference cell, where the caller can
 * read it afterward; the Spanned is ignored.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.text.Spanned
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

private class TuVungAdapterAnalyticWordLambda(
    private val basePronounce: Ref.ObjectRef<String>
) : Lambda<Unit>(2), (String, Spanned) -> Unit {
    override fun invoke(base: String, spanned: Spanned) {
        basePronounce.element = base
    }
}
