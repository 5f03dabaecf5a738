/*
 * Holds one composable lambda that previews PercentToBalanceLayout inside a column that fills the
 * available space and is top-arranged and horizontally centered.
 */
package ru.calrerel.dbosme.products.presentation.request.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal object ComposableSingletonsPercentToBalanceLayoutKt {
    /**
     * verticalScroll lets content taller than the screen scroll, and rememberScrollState keeps the
     * offset across recompositions; the layout's lambda argument is empty, so it does nothing
     * here.
     */
    @JvmField
    val percentToBalancePreview: @Composable () -> Unit = {
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) { PercentToBalanceLayout({}) }
    }
}
