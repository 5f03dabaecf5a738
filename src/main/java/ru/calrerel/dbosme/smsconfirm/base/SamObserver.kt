/*
 * Adapts a lambda to the LiveData Observer interface and reports that lambda as its function
 * delegate, so equality and hash code follow the wrapped lambda, not the wrapper instance.
 */
package ru.calrerel.dbosme.smsconfirm.base

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class SamObserver<T>(private val function: (T?) -> Unit) : Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) = function(value)
    override fun getFunctionDelegate(): Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other !is Observer<*> || other !is FunctionAdapter) return false

        return functionDelegate == other.functionDelegate
    }

    override fun hashCode() = functionDelegate.hashCode()
}
