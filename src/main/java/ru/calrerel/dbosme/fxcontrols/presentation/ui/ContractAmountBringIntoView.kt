package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.relocation.BringIntoViewRequester

/**
 * Suspends until the requester's composable is scrolled into view, so call it from a coroutine.
 */
private suspend fun BringIntoViewRequester.contractAmountBringIntoView() {
    bringIntoView()
}
