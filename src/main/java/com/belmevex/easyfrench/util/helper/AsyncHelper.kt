/*
 * Runs a task on the io scheduler and hands non-null results to a callback through LiveData tied
 * to a LifecycleOwner. The constructor registers both the lifecycle observer and the LiveData
 * observer, so it must run on the main thread. execute may be called repeatedly, and onDestroy
 * drops any pending work when needToCancelJob is set.
 */
package com.belmevex.easyfrench.util.helper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent

import com.belmevex.easyfrench.base.BaseReactiveFunction

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class AsyncHelper<T>(
    private val lifeCycle: LifecycleOwner,
    private val needToCancelJob: Boolean,
    onSuccessObserver: (T) -> Unit
) : LifecycleObserver, BaseReactiveFunction {

    private val liveData: MutableLiveData<T> = MutableLiveData()
    private val disposable = CompositeDisposable()

    init {
        lifeCycle.lifecycle.addObserver(this)
        liveData.observe(lifeCycle, Observer<T> {
            onSuccessObserver.invoke(it)
        })
    }

    fun execute(task: () -> T?) {
        // Clearing first disposes any earlier run whose result has not yet arrived, so that stale
        // result is never delivered.
        disposable.clear()
        disposable.add(
            createSingle(task)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { std ->
                        std?.let {
                            // Null results are dropped, and LiveData calls the callback only while
                            // the owner is at least started.
                            liveData.postValue(it)
                        }
                    }, { exp ->
                        exp.printStackTrace()
                    }
                )
        )
    }

    private fun cancel() {
        disposable.clear()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        if (needToCancelJob) this.cancel()
    }
}
