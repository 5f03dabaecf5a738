/*
 * Adapts a plain Kotlin function to a LiveData Observer, and exposes the wrapped function through
 * FunctionAdapter so that two wrappers of one function compare as equal.
 */
package ru.calrerel.dbosme.mainscreen.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class LiveDataObserver<T>(private val function: (T) -> Unit) : Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: T) = function(value)

    // Observers are equal when they wrap the same function
    override fun equals(other: Any?) =
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate

    /**
     * Hashes the wrapped function, so observers that are equal also share a hash code.
     */
    override fun hashCode() = functionDelegate.hashCode()
}
