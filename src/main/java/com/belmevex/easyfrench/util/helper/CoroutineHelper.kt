/*
 * Runs work on an IO-backed coroutine scope and delivers results on the main thread. The
 * constructor registers it as an observer, so the scope is cancelled when the owner reaches
 * ON_DESTROY. execute calls onPreExecute, task, onDone and onPostExecute, in that order.
 */
package com.belmevex.easyfrench.util.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CoroutineHelper(val owner: LifecycleOwner): LifecycleObserver {
    private val scope = CoroutineScope(Dispatchers.IO)
    var onPreExecute: (() -> Unit)? = null
    var onPostExecute: (() -> Unit)? = null

    init {
        owner.lifecycle.addObserver(this)
    }

    fun executeToMain(mainTask: () -> Unit) {
        scope.launch {
            withContext(Dispatchers.Main) {
                mainTask()
            }
        }
    }

    fun <T> execute(task: () -> T, onDone: ((T) -> Unit)? = null) {
        scope.launch {
            onPreExecute?.let {
                withContext(Dispatchers.Main) {
                    it.invoke()
                }
            }
            // If the task throws, the coroutine ends quietly, and neither onDone nor onPostExecute
            // runs.
            val fio = try { task() } catch (e: Exception) { return@launch }
            withContext(Dispatchers.Main) {
                onDone?.invoke(fio)
                onPostExecute?.invoke()
            }
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        // After cancellation, any later launch on this scope never starts its body.
        scope.cancel()
    }
}
