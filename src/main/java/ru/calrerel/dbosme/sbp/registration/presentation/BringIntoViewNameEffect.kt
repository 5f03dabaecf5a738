/*
 * Suspends while asking scrollable parents to bring the area tied to the given requester into
 * view, so callers need a coroutine.
 */
package ru.calrerel.dbosme.sbp.registration.presentation

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.relocation.BringIntoViewRequester

@OptIn(ExperimentalFoundationApi::class)
internal suspend fun bringIntoViewNameEffect(bringIntoViewRequesterName: BringIntoViewRequester) {
    bringIntoViewRequesterName.bringIntoView()
}
