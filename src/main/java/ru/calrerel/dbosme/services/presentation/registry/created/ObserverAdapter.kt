/*
 * Adapts a one-argument function into a LiveData Observer that hands each changed value to that
 * function.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ObserverAdapter(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(p0: Any?) = function.invoke(p0)

    override val functionDelegate: Function<*>
        get() = function
    
    /**
     * Equality and hash follow the wrapped function, so any Observer that is also a
     * FunctionAdapter with an equal delegate counts as equal.
     */
    override fun equals(other: Any?): Boolean = 
        other is Observer<*> && other is FunctionAdapter && functionDelegate == other.functionDelegate
    
    override fun hashCode(): Int = functionDelegate.hashCode()
}
