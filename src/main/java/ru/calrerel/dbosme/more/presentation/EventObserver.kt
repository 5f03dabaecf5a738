/*
 * Adapts a plain Kotlin function into a LiveData Observer that hands every received value to that
 * function. It exposes the function as its delegate, so equality and hashing follow the wrapped
 * function rather than the wrapper instance.
 */
package ru.calrerel.dbosme.more.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class EventObserver(private val function: (Any) -> Unit) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    /**
     * Hashes the wrapped function so that observers equal under equals also share a hash code.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()

    override fun onChanged(value: Any) = function.invoke(value)
}
