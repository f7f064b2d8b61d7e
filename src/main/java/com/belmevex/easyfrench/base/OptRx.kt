/*
 * Models an optional value: None is empty, and Some wraps one value.
 */
package com.belmevex.easyfrench.base

sealed class OptRx<out T> {
    object None : OptRx<Nothing>()
    class Some<T>(val value: T) : OptRx<T>()
}
