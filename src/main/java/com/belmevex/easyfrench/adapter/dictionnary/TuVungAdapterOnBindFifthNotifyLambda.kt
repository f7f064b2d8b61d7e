/*
 * One-argument callback that ignores its Unit argument and redraws every adapter row with
 * notifyDataSetChanged.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import kotlin.jvm.internal.Lambda

private class TuVungAdapterOnBindFifthNotifyLambda(
    private val adapter: TuVungAdapter
) : Lambda<Unit>(1), (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        adapter.notifyDataSetChanged()
    }
}
