/*
 * Builds a preview of the news screen from three fixed sample items, keeping the expanded flag in
 * saveable state that the expand callback flips.
 */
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
import com.bumptech.glide.load.model.GlideUrl

internal val newsScreenPreview: @Composable () -> Unit = @Composable {
    // rememberSaveable keeps the flag across recomposition and configuration change; it starts as
    // true so the preview opens expanded.
    var isExpanded by rememberSaveable { mutableStateOf(true) }
    // The second item has no date and the first has no url, so the screen receives both null
    // cases.
    val newsList = listOf(
        NewsElementUiModel(
            date = "16 марта",
            title = "Заголовок 1",
            text = "описание 1",
            imageUrl = GlideUrl("https://..."),
            url = null
        ),
        NewsElementUiModel(
            date = null,
            title = "Заголовок 2",
            text = "описание 2",
            imageUrl = GlideUrl("https://..."),
            url = "https://..."
        ),
        NewsElementUiModel(
            date = "10 марта",
            title = "Заголовок 3",
            text = "описание 3",
            imageUrl = GlideUrl("https://..."),
            url = "https://..."
        )
    )
    // The details callback does nothing in this preview.
    NewsScreen(
        elements = newsList,
        isExpanded = isExpanded,
        onExpandClicked = { isExpanded = !isExpanded },
        onShowDetailsClicked = {},
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
    )
}
