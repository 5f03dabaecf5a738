/*
 * Provides a modifier that turns raw MotionEvent actions into press, release and cancel callbacks.
 * It also provides an interaction source that drops everything sent to it.
 */
package ru.telvolin.design.compose.utils

import android.view.MotionEvent
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInteropFilter
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

object PressHandler {
    @OptIn(ExperimentalComposeUiApi::class)
    fun Modifier.pressable(
        onPressed: () -> Unit,
        onReleased: (x: Float, y: Float) -> Unit,
        onCanceled: () -> Unit
    ): Modifier {
        // Returning true consumes every event, including ACTION_MOVE and other actions that
        // trigger no callback.
        return pointerInteropFilter { event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> onPressed()
                // The event's x and y are passed through unchanged.
                MotionEvent.ACTION_UP -> onReleased(event.x, event.y)
                MotionEvent.ACTION_CANCEL -> onCanceled()
            }
            true
        }
    }

    class EmptyInteractionSource : MutableInteractionSource {
        /**
         * Anyone collecting this flow receives no interactions and completes at once.
         */
        override val interactions: Flow<Interaction> = emptyFlow()
        override suspend fun emit(interaction: Interaction) {}
        /**
         * This reports success even though nothing is kept or forwarded.
         */
        override fun tryEmit(interaction: Interaction): Boolean = true
    }
}
