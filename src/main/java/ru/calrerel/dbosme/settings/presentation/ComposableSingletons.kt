/*
 * Holds one shared composable lambda that shows the full-screen loader, so callers can pass the
 * same instance instead of building a new lambda each time.
 */
package ru.calrerel.dbosme.settings.presentation

import androidx.compose.runtime.Composable

import ru.calrerel.dbosme.framework.compose.components.FullScreenLoader

object ComposableSingletons {
    val fullScreenLoader: @Composable (() -> Unit) =  @Composable {
        FullScreenLoader()
    }
}
