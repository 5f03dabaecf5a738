/*
 * Wraps a one-argument function as a j0 whose onChanged calls that function with the value.
 * Equality and hash code follow the wrapped function, so two wrappers around the same function
 * compare equal.
 */
package ru.calrerel.dbosme.paymentcreate.presentation.payment_company

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionAdapter

internal class PaymentPayeeObserverWrapper(
    private val function: Function1<Any?, Unit>
) : androidx.lifecycle.j0<Any?>, FunctionAdapter {

    override fun equals(other: Any?): Boolean {
        // The other object must be both j0 and FunctionAdapter, so a bare function never equals a
        // wrapper.
        return other is androidx.lifecycle.j0<*> && other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
