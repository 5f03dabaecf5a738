/*
 * Holds composable lambdas for a payments list screen. One forwards its SnackbarHostState to
 * WarningSnackBarHost with fixed remaining arguments, and two identical ones call
 * Spinners.PreviewLargeAlt.
 */
package ru.calrerel.dbosme.framework.compose.components

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal val PaymentsListScreenSnackbarHost = @Composable { hostState: SnackbarHostState ->
    WarningSnackBarHost(hostState, null, 1, true)
}

internal val PaymentsListScreenLambda2 = @Composable {
    Spinners.PreviewLargeAlt()
}

internal val PaymentsListScreenLambda3 = @Composable {
    Spinners.PreviewLargeAlt()
}
