/*
 * Builds the initial FxControlsUI from the view model's contract name and step counters plus
 * contracts fetched through the interactor, then sends it as an InitUiModel action.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import ru.calrerel.dbosme.fxcontrols.presentation.model.FxControlsUI
import ru.calrerel.dbosme.fxcontrols.presentation.model.toPresentation

internal suspend fun FxControlsViewModel.loadDataInitUi() {
    val fxControlsUIInitStub = FxControlsUI(
        contractName = contractName,
        currentStep = currentStep,
        totalSteps = totalSteps,
        contracts = interactor.fetchContracts().mapIndexed { index, contract ->
            contract.toPresentation(index)
        }
    )
    sendAction(FxControlsViewModel.Action.InitUiModel(fxControlsUIInitStub))
}
