package ru.calrerel.dbosme.core.coroutines

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Runs one block at a time: a new call either cancels the running one or joins it.
 */
class ControlledRunner<T> {

    private val mutex = Mutex()
    private var activeTask: Deferred<T>? = null

    suspend fun cancelPreviousThenRun(block: suspend () -> T): T = coroutineScope {
        mutex.withLock {
            activeTask?.cancelAndJoin()
            async { block() }.also { activeTask = it }
        }.await()
    }

    suspend fun joinPreviousOrRun(block: suspend () -> T): T = coroutineScope {
        mutex.withLock {
            activeTask?.takeIf { it.isActive } ?: async { block() }.also { activeTask = it }
        }.await()
    }
}
