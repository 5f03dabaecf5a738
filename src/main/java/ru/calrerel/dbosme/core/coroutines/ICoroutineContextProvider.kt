/*
 * Two coroutine contexts, IO and default, which callers take from here rather than naming
 * dispatchers.
 */
package ru.calrerel.dbosme.core.coroutines

import kotlin.coroutines.CoroutineContext

interface ICoroutineContextProvider {
    val IO: CoroutineContext
    val default: CoroutineContext
}
