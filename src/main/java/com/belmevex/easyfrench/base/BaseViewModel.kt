/*
 * Base for view models that subscribe RxJava work on the io scheduler and deliver results on the
 * Android main thread. Every subscription made through applyScheduler goes into a
 * CompositeDisposable, the shared one unless the caller passes another, so clearDisposable can
 * cancel them together. Context and preferences are built lazily from the application. Subclasses
 * may use either the receiver forms on Observable and Single or the plain-call forms, which turn a
 * null error handler into a no-op.
 */
package com.belmevex.easyfrench.base

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.belmevex.easyfrench.util.app.PreferenceHelper
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

open class BaseViewModel(application: Application) : AndroidViewModel(application), BaseReactiveFunction {

    companion object{
        /**
         * ViewModelProvider returns the instance already stored for this owner and class and
         * creates one only on the first request, so one owner always gets the same view model.
         */
        fun<T: BaseViewModel> newInstanceSuper(owner: ViewModelStoreOwner, viewModelClass: Class<T> ): T{

            return ViewModelProvider(owner).get(viewModelClass)
        }
    }

    val context:Context by lazy { application.applicationContext }
    val pref: PreferenceHelper by lazy { PreferenceHelper(context, "com.belmevex.easyfrench") }
    val disposable: CompositeDisposable = CompositeDisposable()

    fun getString(resStr: Int): String {
        return context.getString(resStr)
    }

    /**
     * The empty default onError means a failed stream is dropped silently instead of reaching
     * RxJava's global error handler.
     */
    fun<T> Observable<T>.applyScheduler(onError: (throwable: Throwable) -> Unit = {}, onSuccess: (t: T) -> Unit = {}){

        disposable.add(this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                onSuccess,
                onError
            ))
    }

    /**
     * The dispose parameter lets a caller keep this subscription in its own CompositeDisposable
     * and clear it separately from the shared one.
     */
    fun<T> Single<T>.applyScheduler(
        onError: (throwable: Throwable) -> Unit = {},
        onSuccess: (t: T) -> Unit = {},
        dispose: CompositeDisposable = disposable){

        dispose.add(this.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                onSuccess,
                onError
            ))
    }

    /** Plain-call forms of the two above, as the view models call them; a null onError drops errors. */
    @JvmName("applySchedulerObservable") fun <T> applyScheduler(stream: Observable<T>, errorFunc: ((Throwable) -> Unit)? = null, nextFunc: (T) -> Unit = {}) = stream.applyScheduler(errorFunc ?: {}, nextFunc)
    @JvmName("applySchedulerSingle") fun <T> applyScheduler(single: Single<T>, onError: ((Throwable) -> Unit)? = null, onSuccess: (T) -> Unit = {}) = single.applyScheduler(onError ?: {}, onSuccess)
    /**
     * All four arguments are required because a default for dispose would make a two- or
     * three-argument call ambiguous with the overload above.
     */
    @JvmName("applySchedulerSingleTo") fun <T> applyScheduler(single: Single<T>, onError: ((Throwable) -> Unit)?, onSuccess: (T) -> Unit, dispose: CompositeDisposable) = single.applyScheduler(onError ?: {}, onSuccess, dispose)

    /**
     * clear disposes the current subscriptions but leaves the container open, so later
     * applyScheduler calls still subscribe and are tracked.
     */
    fun clearDisposable(){
        disposable.clear()
    }
}
