/*
 * Callback that ignores the Int it receives and redraws every adapter row with
 * notifyDataSetChanged.
 */
package com.belmevex.easyfrench.adapter.dictionnary

import kotlin.jvm.internal.Lambda

private class TuVungAdapterOnBindFourthNotifyLambda(
    private val adapter: TuVungAdapter
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(integer: Int) {
        adapter.notifyDataSetChanged()
    }
}
