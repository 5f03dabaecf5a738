/*
 * Adapts a plain (Any?) -> Unit lambda into a LiveData Observer and forwards each change to that
 * lambda.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class RegistriesScreenObserver(
    private val function: (Any?) -> Unit,
) : Observer<Any?>,
    FunctionAdapter {
    override fun onChanged(event: Any?) {
        return function(event)
    }

    /**
     * Two wrappers are equal when both hold equal functions, so a new wrapper around the same
     * lambda matches an existing one; hashCode follows the same rule.
     */
    override fun equals(other: Any?): Boolean {
        return other is Observer<*> &&
            other is FunctionAdapter &&
            functionDelegate == other.functionDelegate
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
