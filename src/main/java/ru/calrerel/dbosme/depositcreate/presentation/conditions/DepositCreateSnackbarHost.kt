/*
 * Holds a composable lambda that shows snackbars for the given state through the framework's
 * warning snackbar host.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable

import ru.calrerel.dbosme.framework.compose.components.WarningSnackBarHost

internal val depositCreateSnackbarHost: @Composable (SnackbarHostState) -> Unit = { state ->
    WarningSnackBarHost(state)
}
