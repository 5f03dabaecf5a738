package ru.calrerel.dbosme.core.coroutines

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * Carries the retry action in a coroutine context for the exception handler to read back.
 */
class RetryCallback(val callback: () -> Unit) : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<RetryCallback>
}
