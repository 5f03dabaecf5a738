/*
 * Keeps one shared composable lambda that draws the large alternate spinner preview.
 */
package ru.calrerel.dbosme.accountscreate.presentation.ui

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal object ComposableSingletonsAccountsCreateScreen {
    @JvmField
    var largeSpinner: @Composable () -> Unit = {
        Spinners.PreviewLargeAlt()
    }
}
