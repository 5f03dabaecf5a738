package ru.calrerel.dbosme.accountscreate.presentation.ui

import androidx.compose.runtime.Composable
import ru.telvolin.design.compose.Spinners

internal object ComposableSingletonsAccountsCreateScreen {
    @JvmField
    var lambda1: @Composable () -> Unit = {
        Spinners.PreviewLargeAlt()
    }
}
