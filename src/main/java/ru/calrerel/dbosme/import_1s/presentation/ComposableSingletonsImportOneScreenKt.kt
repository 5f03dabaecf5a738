/*
 * Holds Compose content as top-level lambda values. One list item places the spinner in a
 * full-width box with 24dp vertical padding, centered, under UiKitTheme. Another item adds 120dp
 * of empty space. Two plain lambdas each draw only the spinner.
 */
package ru.calrerel.dbosme.import_1s.presentation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.telvolin.design.compose.Spinners
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme

// Composable content shared by the import screen.

val boxedDesignContent: @Composable () -> Unit = {
    Spinners.Spinner()
}

// List item with the design component centered under the UI kit theme.
val centeredDesignItem: @Composable LazyItemScope.() -> Unit = {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center
    ) {
        // The theme is applied only around the spinner, inside the padded box.
        UiKitTheme {
            boxedDesignContent()
        }
    }
}

val bottomSpacerItem: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.height(120.dp))
}

/**
 * Same content as boxedDesignContent, but usable outside a lazy list scope.
 */
val standaloneDesignContent: @Composable () -> Unit = {
    Spinners.Spinner()
}
