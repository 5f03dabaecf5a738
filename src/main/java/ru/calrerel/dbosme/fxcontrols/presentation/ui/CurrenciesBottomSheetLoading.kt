/*
 * Holds a composable lambda that draws a large design-library spinner as loading content.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.runtime.Composable

import ru.telvolin.design.compose.Spinners

internal val CurrenciesBottomSheetLoading: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}
