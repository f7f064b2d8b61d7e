/*
 * Runs suspend tasks on an IO scope and posts their results to the main thread. All running work
 * is cancelled when the observed lifecycle owner is destroyed. The scope is replaced after each
 * cancel, so the same helper can keep launching tasks.
 */
package com.belmevex.easyfrench.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoroutineHelper(private val owner: LifecycleOwner?) : LifecycleObserver {
    var job: Job? = null
    /**
     * Reassigned by clearJob and cancel, because coroutines launched in a cancelled scope never
     * run their body.
     */
    var scope = CoroutineScope(Dispatchers.IO)
    /**
     * The copy registers itself as a separate observer of the same owner and gets its own fresh
     * scope.
     */
    fun clone(): CoroutineHelper {
        return CoroutineHelper(owner)
    }

    init {
        owner?.lifecycle?.addObserver(this)
    }

    fun clearJob() {
        scope.cancel()
        scope = CoroutineScope(Dispatchers.IO)
    }

    /**
     * A throwing task passes null to onDone, so callers cannot tell a failure from a genuine null
     * result.
     */
    fun <T> execute(task: suspend () -> T, onDone: ((T?) -> Unit)? = null) {
        scope.launch {
            val result = try {
                task()
            } catch (e: Throwable) {
                null
            }
            try {
                withContext(Dispatchers.Main) {
                    onDone?.invoke(result)
                }
            } catch (e: Throwable) {
                // failures in the callback are ignored
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onAppBackGround() {
        cancel()
    }

    fun cancel() {
        scope.cancel()
        scope = CoroutineScope(Dispatchers.IO)
    }
}
