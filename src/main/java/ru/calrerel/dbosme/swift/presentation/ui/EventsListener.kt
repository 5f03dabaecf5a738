/*
 * Collects a flow of events from a composable and passes each one to a suspend callback, but only
 * while the lifecycle is at least STARTED.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun <T> EventsListener(
    events: Flow<T>,
    onNewEvent: suspend (T) -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on Unit, so collection starts once when this enters composition and is cancelled when
    // it leaves.
    LaunchedEffect(Unit) {
        launch {
            events.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
                .collect { onNewEvent(it) }
        }
    }
}
