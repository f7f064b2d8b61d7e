/*
 * Two-argument callback that stores its first String in a shared reference cell and ignores the
 * Spanned argument.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import android.text.Spanned
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

private class TuVungAdapterAnalyticWordDetailLambda(
    private val basePronounce: Ref.ObjectRef<String>
) : Lambda<Unit>(2), (String, Spanned) -> Unit {
    override fun invoke(base: String, spanned: Spanned) {
        basePronounce.element = base
    }
}
