/*
 * Wraps a Kotlin function as a LiveData Observer, forwarding each changed value to that function.
 */
package ru.calrerel.dbosme.requisites.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RequisitesFragmentObserver(
    private val function: Function1<Any, Unit>
) : Observer<Any>, FunctionAdapter {
    override fun getFunctionDelegate() = function
    /**
     * Equality and hashCode both rest on the wrapped function, so two wrappers around the same
     * function count as one observer.
     */
    override fun equals(other: Any?) = other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    override fun hashCode() = getFunctionDelegate().hashCode()
    override fun onChanged(value: Any) = function(value)
}
