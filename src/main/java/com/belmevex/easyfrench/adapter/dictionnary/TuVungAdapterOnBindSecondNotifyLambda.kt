/*
 * Single-argument callback that drops its Unit input and triggers a full notifyDataSetChanged on
 * the adapter.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import kotlin.jvm.internal.Lambda

private class TuVungAdapterOnBindSecondNotifyLambda(
    private val adapter: TuVungAdapter
) : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        adapter.notifyDataSetChanged()
    }
}
