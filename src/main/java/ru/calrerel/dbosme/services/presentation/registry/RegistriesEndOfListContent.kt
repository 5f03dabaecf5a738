/*
 * Requests the next registry page when the list's end-of-list value changes and the current
 * content state is not marked as the last page.
 */
package ru.calrerel.dbosme.services.presentation.registry

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.calrerel.dbosme.framework.compose.extensions.isEndOfList

internal class RegistriesEndOfListContent(
    private val listState: LazyListState,
    private val state: RegistriesViewModel.ViewState.Content,
    private val onInteract: (RegistriesViewModel.Interaction) -> Unit
){

    @Composable
    fun invoke() {
        // The block runs once on entering composition and again each time listState.isEndOfList()
        // returns a different value. It never reads that value, only state.isLastPage, so each
        // change sends OnLoadNextPage while more pages remain.
        LaunchedEffect(listState.isEndOfList()) {
            if (!state.isLastPage) {
                onInteract(RegistriesViewModel.Interaction.OnLoadNextPage)
            }
        }
    }
}
