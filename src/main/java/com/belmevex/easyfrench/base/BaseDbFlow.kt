/*
 * Turns a blocking task into a Single that runs the task on each subscription and emits its
 * result, or any exception the task throws, as an error.
 */
package com.belmevex.easyfrench.base

import android.database.sqlite.SQLiteException
import android.util.MalformedJsonException

import com.google.gson.JsonSyntaxException

import io.reactivex.Single

open class BaseDbFlow{
    companion object{
        fun <T: Any> createSingle(task: () -> T): Single<T>{
            return Single.create {
                try {
                    // T is bound to Any, so the task cannot return null, which RxJava does not
                    // allow as a success value.
                    it.onSuccess(task())
                } catch (e: SQLiteException){
                    it.onError(e)
                } catch (e: JsonSyntaxException){
                    it.onError(e)
                } catch (e: MalformedJsonException){
                    it.onError(e)
                } catch (e: IllegalStateException){
                    it.onError(e)
                } catch (e: Throwable){
                    it.onError(e)
                }
            }
        }
    }
}
