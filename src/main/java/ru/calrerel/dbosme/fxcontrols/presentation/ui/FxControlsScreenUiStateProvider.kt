/*
 * Feeds Compose previews a fixed list of screen states. One sample FxControlsUI is built once,
 * then reused in five Success states that differ only in their screen: the default screen, the
 * contract screen in NEW, SHOW and EDIT modes, and the documents screen. A Loading state and an
 * Error state with a network error complete the list, so previews cover every top-level UiState
 * branch shown here.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.ui

import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.PreviewParameterProvider
import ru.telvolin.design.icons.IconResources
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.date.SingleDate
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.fxcontrols.presentation.model.Contract
import ru.calrerel.dbosme.fxcontrols.presentation.model.ContractScreenMode
import ru.calrerel.dbosme.fxcontrols.presentation.model.Document
import ru.calrerel.dbosme.fxcontrols.presentation.model.FxControlsUI
import ru.calrerel.dbosme.fxcontrols.presentation.model.Screen
import ru.calrerel.dbosme.fxcontrols.presentation.viewmodel.FxControlsViewModel

internal class FxControlsScreenUiStateProvider : PreviewParameterProvider<FxControlsViewModel.UiState> {

    companion object {
        /**
         * Number of sample contracts; 20 entries give the list enough rows to preview scrolling.
         */
        private const val CONTRACTS_LIST_SIZE = 20
    }

    /**
     * For index 3 this builds a contract named "Organization 3" with number text "3"; all entries
     * share one filled date.
     */
    private val contracts = List(CONTRACTS_LIST_SIZE) {
        Contract(
            name = "Organization $it",
            number = TextFieldValue(it.toString()),
            date = SingleDate.Filled("01.01.2023")
        )
    }
    /**
     * Shows step 3 of 3 with two sample documents whose uri is empty, and picks the last contract,
     * index 19, as the current one.
     */
    private val ui = FxControlsUI(
        contractName = "Sample Trade Company",
        currentStep = 3,
        totalSteps = 3,
        contracts = contracts,
        documents = listOf(
            Document(
                title = "Скриншот",
                sizeMb = "0,54",
                fileIcon = IconResources.iconInfo,
                uri = emptyString()
            ),
            Document(
                title = "Скан",
                sizeMb = "4,5",
                fileIcon = IconResources.iconCheck,
                uri = emptyString()
            )
        ),
        currentContract = contracts.last(),
    )
    /**
     * Seven states in total; each copy only swaps the screen, so contracts, documents and the
     * current contract stay the same in every Success preview.
     */
    override val values: Sequence<FxControlsViewModel.UiState> =
        sequenceOf(
            FxControlsViewModel.UiState.Success(
                ui = ui
            ),
            FxControlsViewModel.UiState.Success(
                ui = ui.copy(
                    screen = Screen.Contract(ContractScreenMode.NEW_CONTRACT)
                )
            ),
            FxControlsViewModel.UiState.Success(
                ui = ui.copy(
                    screen = Screen.Contract(ContractScreenMode.SHOW_CONTRACT)
                )
            ),
            FxControlsViewModel.UiState.Success(
                ui = ui.copy(
                    screen = Screen.Contract(ContractScreenMode.EDIT_CONTRACT)
                )
            ),
            FxControlsViewModel.UiState.Success(
                ui = ui.copy(
                    screen = Screen.Documents
                )
            ),
            FxControlsViewModel.UiState.Loading,
            FxControlsViewModel.UiState.Error(type = ErrorScreenType.NetworkError)
        )
}
