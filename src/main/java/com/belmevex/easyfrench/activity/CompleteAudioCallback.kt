/*
 * A no-argument callback that does nothing when invoked.
 */
package com.belmevex.easyfrench.activity

internal object CompleteAudioCallback: () -> Unit{
    override fun invoke() {
        //Do nothing
    }
}
