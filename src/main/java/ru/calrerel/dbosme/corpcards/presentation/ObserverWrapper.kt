/*
 * Lets a plain function act as an Observer; separate wrappers around one function match each
 * other.
 */
package ru.calrerel.dbosme.corpcards.presentation

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

//adapts a function to a LiveData observer; equality follows the wrapped function
internal class ObserverWrapper(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
  override fun onChanged(value: Any?) = function.invoke(value)

  override fun equals(other: Any?): Boolean {
    // Only objects that are both Observer and FunctionAdapter can match; null gives false.
    return if (other is Observer<*> && other is FunctionAdapter) getFunctionDelegate() == other.getFunctionDelegate() else false
  }

  override fun hashCode() = getFunctionDelegate().hashCode()
  override fun getFunctionDelegate(): Function<*> = function
}
