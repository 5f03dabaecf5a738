/*
 * Adapts a Kotlin function to a LiveData Observer, and compares adapters by the wrapped function,
 * so removeObserver can find an observer from its function.
 */
package ru.calrerel.dbosme.services.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

private class PayrollProjectObserver(
    private val function: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> {
        return function
    }

    /**
     * Returns true for any Observer that is also a FunctionAdapter with an equal delegate;
     * hashCode uses the same delegate so equal adapters hash alike.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
                other is FunctionAdapter &&
                getFunctionDelegate() == other.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
