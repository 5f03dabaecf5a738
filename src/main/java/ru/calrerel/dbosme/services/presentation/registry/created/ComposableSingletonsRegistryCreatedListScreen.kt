/*
 * Supplies a lazy-list item that shows a large spinner centred across the full width, with 24 dp
 * of padding above and below.
 */
package ru.calrerel.dbosme.services.presentation.registry.created

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme

/**
 * Each spinner item invokes this one shared private lambda.
 */
private val largeSpinner: @Composable () -> Unit = {
    Spinners.PreviewLargeAlt()
}

/**
 * List item with a centered spinner.
 */
internal val spinnerListItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center,
    ) {
        // The spinner is drawn inside UiKitTheme, so it picks up that theme's values.
        UiKitTheme {
            largeSpinner.invoke()
        }
    }
}
