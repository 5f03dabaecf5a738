/*
 * Draws the recipient screen body for one UiState. Loading shows a spinner centred in a themed
 * box. Error shows an error cell: retry goes back to the state's callback and close goes to the
 * back dispatcher. Success opens the sheet if needed and draws the content. All inputs are fixed
 * when the object is built, and the object is then called like a function that takes padding, so
 * it can sit wherever a padding-taking content lambda is expected.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.activity.OnBackPressedDispatcher
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenCell
import ru.calrerel.dbosme.framework.compose.theme.UiKitTheme
import ru.calrerel.dbosme.swift.presentation.model.BottomSheet
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

/**
 * Content slot that takes padding and draws one body chosen by uiState.
 */
internal class RecipientScreenLambda(
    private val uiState: SwiftRecipientViewModel.UiState,
    private val modifier: Modifier,
    private val onBackPressedDispatcher: OnBackPressedDispatcher?,
    private val coroutineScope: CoroutineScope,
    private val sheetState: ModalBottomSheetState,
) {

    @Composable
    operator fun invoke(padding: PaddingValues) {
        // Each branch draws its own subtree, so a state change replaces the old one.
        when (uiState) {
            SwiftRecipientViewModel.UiState.Loading ->
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    // The spinner content comes from outside this class and is only wrapped in the
                    // theme here.
                    UiKitTheme(content = recipientScreenLargeSpinner)
                }
            is SwiftRecipientViewModel.UiState.Error -> ErrorScreenCell(
                type = uiState.type,
                onRetryClick = { uiState.onRetryLoading() },
                onCloseClick = { onBackPressedDispatcher?.onBackPressed() },
            )
            is SwiftRecipientViewModel.UiState.Success -> {
                // The effect is keyed on the opened sheet, so it restarts only when that value
                // changes; recomposing with the same sheet does not call show() again.
                LaunchedEffect(uiState.ui.openedBottomSheet) {
                    // Only the ComposeBottomSheet kind drives sheetState here; for any other value
                    // the sheet state is left as it is.
                    if (uiState.ui.openedBottomSheet is BottomSheet.ComposeBottomSheet) sheetState.show()
                }
                // The content gets the modifier passed to the constructor, not the padding given
                // to invoke.
                RecipientScreenContent(uiState, modifier)
            }
            else -> Unit
        }
    }
}
