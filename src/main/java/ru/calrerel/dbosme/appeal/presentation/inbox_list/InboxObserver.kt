package ru.calrerel.dbosme.appeal.presentation.inbox_list

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/**
 * FunctionAdapter exposes the wrapped handler so equality can compare handlers, not wrappers.
 */
class InboxObserver(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun onChanged(any: Any?) {
        function.invoke(any)
    }

    // Equality follows the wrapped function, so LiveData treats wrappers of the same handler as one observer.
    override fun equals(other: Any?): Boolean =
        if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false

    /**
     * Kept consistent with equals, which compares the wrapped function.
     */
    override fun hashCode(): Int = functionDelegate.hashCode()
}
