package ru.calrerel.dbosme.depositcreate.presentation.details

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a plain function to a LiveData observer; equality follows the wrapped function.
private class DepositCreateDetailsObserver(
    private val function: Function1<Any?, Unit>,
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate = function

    override fun onChanged(value: Any?): Unit = function(value)

    /**
     * Two observers are equal when they wrap the same function, so a new wrapper matches an
     * already registered one.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate

    override fun hashCode(): Int = functionDelegate.hashCode()
}
