/*
 * Private suspend extension that asks the requester to bring its target into view; it must run
 * inside a coroutine.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
private suspend fun BringIntoViewRequester.contractAmountBringIntoView() {
    bringIntoView()
}
