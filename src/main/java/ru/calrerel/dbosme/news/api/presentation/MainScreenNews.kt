/*
 * Declares a composable news block that reports its load state through a callback and passes link
 * and PDF opening to the navigator.
 */
package ru.calrerel.dbosme.news.api.presentation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

interface MainScreenNews {
    @Composable
    fun Render(
        updateId: Long?,
        onNewsStateChanged: (state: NewsBlockState) -> Unit,
        navigator: MainScreenNewsNavigator,
        initialExpanded: Boolean,
        onExpandBlock: (Boolean) -> Unit,
        modifier: Modifier
    )
}
