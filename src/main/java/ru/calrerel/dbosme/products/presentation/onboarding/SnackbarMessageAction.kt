/*
 * Passes a message to showSnackbar on the held ScaffoldState; it must be called from a coroutine.
 */
package ru.calrerel.dbosme.products.presentation.onboarding

import androidx.compose.material.ScaffoldState

internal class SnackbarMessageAction(
    private val scaffoldState: ScaffoldState,
) {

    suspend operator fun invoke(message: String) {
        scaffoldState.showSnackbar(message)
    }
}
