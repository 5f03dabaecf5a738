/*
 * Composable lambda that renders the large alternative preview spinner from Spinners.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal val sbpNewQrScreenLargeSpinner: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}
