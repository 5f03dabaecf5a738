/*
 * Adapts a plain function to a LiveData Observer. Equality and hashing delegate to the wrapped
 * function, so two wrappers around the same function count as the same observer. This matters when
 * LiveData looks up an observer that is already registered, or when removeObserver gets a fresh
 * wrapper.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class FunctionObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>, FunctionAdapter {
    override val functionDelegate: Function<*>
        get() = function

    override fun equals(thatAny: Any?): Boolean {
        if (thatAny !is Observer<*>) return false
        // The other side must be both an Observer and a FunctionAdapter before the functions are
        // compared.
        if (thatAny !is FunctionAdapter) return false
        return this.functionDelegate == thatAny.functionDelegate
    }

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }
}
