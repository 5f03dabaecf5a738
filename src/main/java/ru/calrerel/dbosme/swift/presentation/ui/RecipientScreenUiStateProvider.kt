/*
 * Supplies three recipient-screen states for Compose previews, in this order: a success state
 * built on an empty RecipientScreenUI, the loading state, and a network error. The success state
 * and the ui field share one RecipientScreenUI instance.
 */
package ru.calrerel.dbosme.swift.presentation.ui

import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.swift.presentation.model.RecipientScreenUI
import ru.calrerel.dbosme.swift.presentation.viewmodel.SwiftRecipientViewModel

internal class RecipientScreenUiStateProvider : PreviewParameterProvider<SwiftRecipientViewModel.UiState> {


    /**
     * This is the same instance wrapped in the success state, created once in init.
     */
    private val ui: RecipientScreenUI
    override val values: Sequence<SwiftRecipientViewModel.UiState>

    init {
        val emptyRecipientScreenUI = RecipientScreenUI()
        this.ui = emptyRecipientScreenUI
        this.values =
            sequenceOf<SwiftRecipientViewModel.UiState>(
                SwiftRecipientViewModel.UiState.Success(
                    emptyRecipientScreenUI
                ),
                SwiftRecipientViewModel.UiState.Loading,
                SwiftRecipientViewModel.UiState.Error(ErrorScreenType.NetworkError)
            )
    }
}
