/*
 * Suspends while the given requester asks enclosing scrollable containers to scroll its area into
 * view, so it must run inside a coroutine.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun bringIntoViewTerminalEffect(bringIntoViewRequesterTerminal: BringIntoViewRequester) {
    bringIntoViewRequesterTerminal.bringIntoView()
}
