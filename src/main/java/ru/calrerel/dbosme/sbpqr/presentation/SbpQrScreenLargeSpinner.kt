/*
 * Composable lambda that shows the Spinners large alternative preview spinner.
 */
package ru.calrerel.dbosme.sbpqr.presentation

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal val sbpQrScreenLargeSpinner: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}
