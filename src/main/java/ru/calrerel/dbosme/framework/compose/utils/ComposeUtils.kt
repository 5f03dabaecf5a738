package ru.calrerel.dbosme.framework.compose.utils

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * Allows your composable that is backed by MutableInteractionSource to register a callback
 * that is called when it is released(e.g. clicked or long clicked)
 */
@Composable
fun rememberClickableInteractionSource(onClick: () -> Unit): MutableInteractionSource {
    // Remembered so the same source and its collector outlive recomposition.
    val interactionSource = remember { MutableInteractionSource() }
    val currentOnClick = rememberUpdatedState(onClick)

    LaunchedEffect(interactionSource) {
        interactionSource.interactions.collect {
            // Only Release fires onClick; a Press followed by Cancel, such as dragging off the
            // view, does not.
            when (it) {
                is PressInteraction.Release -> {
                    currentOnClick.value.invoke()
                }
            }
        }
    }
    return interactionSource
}
