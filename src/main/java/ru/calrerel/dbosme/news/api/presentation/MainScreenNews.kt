package ru.calrerel.dbosme.news.api.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Composable entry for the news block; expansion and every click are supplied by the caller.
 */
interface MainScreenNews {
    @Composable
    fun Render(
        id: Long?,
        onNewsClick: (String) -> Unit,
        navigator: MainScreenNewsNavigator,
        isExpanded: Boolean,
        onDetailsClick: (String) -> Unit,
        modifier: Modifier
    )
}
