/*
 * Wraps a Kotlin function as a LiveData Observer and exposes it through FunctionAdapter, so
 * adapters are compared by the function they wrap.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_create_main

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class ObserverFunctionAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Equality and hashCode rest only on the wrapped function, so a new adapter around the same
     * function matches a registered one.
     */
    override fun equals(other: Any?): Boolean = other is Observer<*> && other is FunctionAdapter &&
        getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

    override fun onChanged(value: Any?) = function(value)

}
