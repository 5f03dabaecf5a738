/*
 * Loading and failure content of the FX controls screen as composable lambdas: the UI kit's large
 * spinner while loading, and on failure the call icon drawn untinted, since Color.Unspecified
 * leaves its own colours.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource

import ru.telvolin.design.compose.Spinners
import ru.telvolin.design.icons.IconResources

internal val FxControlsScreenLoading: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}

internal val FxControlsScreenFailure: @Composable () -> Unit = {
    Icon(
        painter = painterResource(IconResources.iconCall),
        contentDescription = null,
        tint = Color.Unspecified
    )
}
