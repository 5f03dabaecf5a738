/*
 * Provides the loading indicator for a lazy history list. loadingItem wraps loadingSpinner in
 * UiKitTheme, so the spinner's colour lookup runs under that theme.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import ru.telvolin.money.uikit.compose.components.spinner.SpinnerDS
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.framework.compose.theme.colorNeutral100

internal object ComposableSingletonsHistoryScreenKt {
    /**
     * The colour is read from MaterialTheme when the spinner is composed. Outside UiKitTheme, it
     * would come from whichever theme encloses the spinner.
     */
    val loadingSpinner: @Composable () -> Unit = {
        SpinnerDS(color = MaterialTheme.colors.colorNeutral100)
    }

    /**
     * Lazy-list item that shows loadingSpinner inside UiKitTheme. loadingSpinner itself reads
     * colorNeutral100 from MaterialTheme.colors.
     */
    val loadingItem: @Composable LazyItemScope.() -> Unit = {
        UiKitTheme(content = loadingSpinner)
    }
}
