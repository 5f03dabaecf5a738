package ru.calrerel.dbosme.news.mainscreen.presentation

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Renders NewsScreen with three fixed items and local expansion state.
 */
internal val lambda1: @Composable () -> Unit = @Composable {
    // rememberSaveable keeps the flag across recomposition and configuration changes. The block
    // starts expanded.
    var isExpanded by rememberSaveable { mutableStateOf(true) }
    // The null date on the second item follows the interactor's rule that only a group's first
    // item carries a date.
    val newsList = listOf(
        NewsElementUiModel(
            date = "16 марта",
            title = "Заголовок 1",
            subtitle = "описание 1",
            onclick = null,
            pdfUrl = null
        ),
        NewsElementUiModel(
            date = null,
            title = "Заголовок 2",
            subtitle = "описание 2",
            onclick = null,
            pdfUrl = "https://..."
        ),
        NewsElementUiModel(
            date = "10 марта",
            title = "Заголовок 3",
            subtitle = "описание 3",
            onclick = null,
            pdfUrl = "https://..."
        )
    )
    NewsScreen(
        newsList = newsList,
        isExpanded = isExpanded,
        onExpandClick = { isExpanded = !isExpanded },
        onClick = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    )
}
