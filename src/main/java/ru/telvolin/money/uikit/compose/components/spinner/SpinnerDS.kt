package ru.telvolin.money.uikit.compose.components.spinner

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import ru.telvolin.design.compose.DesignThemes
import ru.telvolin.design.compose.Spinner

/**
 * The design system's loading spinner, centred in the space the modifier gives.
 */
@Composable
fun SpinnerDS(
    modifier: Modifier = Modifier,
    color: Color = DesignThemes.colors.color27,
) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        Spinner(color = color)
    }
}
