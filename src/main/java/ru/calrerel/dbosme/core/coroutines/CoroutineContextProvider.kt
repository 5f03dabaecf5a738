/*
 * Backs ICoroutineContextProvider's IO and default contexts with kotlinx Dispatchers.IO and
 * Dispatchers.Default respectively.
 */
package ru.calrerel.dbosme.core.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class CoroutineContextProvider : ICoroutineContextProvider {
    override val IO: CoroutineContext = Dispatchers.IO
    override val default: CoroutineContext = Dispatchers.Default
}
