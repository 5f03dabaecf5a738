/*
 * Contract with a single suspending clear call, run from a coroutine.
 */
package ru.calrerel.dbosme.chat.api.domain

interface IChatClearer {
    suspend fun clear()
}
