/*
 * Holds one reusable composable lambda that draws the large alternate spinner from the design
 * library.
 */
package ru.calrerel.dbosme.payment.presentation.transfer.ui

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal val transferScreenSpinner: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}
