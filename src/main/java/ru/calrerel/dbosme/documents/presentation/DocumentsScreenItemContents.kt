/*
 * Holds prebuilt composable lambdas for list content: a centred loading spinner row, a fixed 120
 * dp spacer, an empty block and a bare spinner. Each is a top-level private value, so its lambda
 * is created once rather than on every call.
 */
package ru.calrerel.dbosme.documents.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme

// Intentionally renders nothing
private val EmptyContent: @Composable (q.() -> Unit) = {}

/**
 * Full-width row with 24 dp of padding above and below, and the spinner centred inside the theme
 * wrapper.
 */
private val LoadingMoreContent: @Composable (LazyItemScope.() -> Unit) = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        UiKitTheme {
            Spinners.Spinner()
        }
    }
}

/**
 * Fixed 120 dp of empty height with no content of its own.
 */
private val BottomSpacerContent: @Composable (LazyItemScope.() -> Unit) = {
    Spacer(Modifier.height(120.dp))
}

private val SpinnerContent: @Composable (() -> Unit) = {
    Spinners.Spinner()
}
