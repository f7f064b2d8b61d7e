/*
 * Gives implementers helpers that wrap a blocking task in an RxJava Observable or Single that runs
 * when subscribed, plus a Gson-based toJson extension.
 */
package com.belmevex.easyfrench.base

import com.google.gson.Gson
import io.reactivex.Observable
import io.reactivex.Single
import java.io.InterruptedIOException

interface BaseReactiveFunction {

    /**
     * Emits one item: a null task result becomes OptRx.None and any other result becomes
     * OptRx.Some, so "no value" is not treated as an error.
     */
    fun <T> createObservable(task: () -> T?): Observable<OptRx<T>> {
        return Observable.create<OptRx<T>> { emitter ->
            if (emitter.isDisposed)
                return@create

            try {
                val t = task()
                if (t == null) {
                    emitter.onNext(OptRx.None)
                } else {
                    emitter.onNext(OptRx.Some(t))
                }
            } catch (e: Throwable) {
                emitter.onError(e)
            } finally {
                emitter.onComplete()
            }
        }
    }

    fun <T> createSingle(task: () -> T?): Single<T?> {
        return Single.create { emitter ->
            if (emitter.isDisposed) return@create

            try {
                val data = task()
                // A null result throws at !! and is caught below, so it reaches the subscriber as
                // an error instead of a success.
                emitter.onSuccess(data!!)
            } catch (e: InterruptedIOException) {
                emitter.onError(e)
            } catch (e: Throwable) {
                emitter.onError(e)
            }

        }
    }

    /**
     * Creates a new Gson instance on every call.
     */
    fun Any.toJson(): String = Gson().toJson(this)
}
