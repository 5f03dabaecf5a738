/*
 * Loads the currencies for a contract and exposes them as a loading, success or error UI state.
 * Construction calls loadData, which runs the fetch use case in viewModelScope, turns each
 * returned name into a CurrencyCode and sends actions. onUpdateState maps each action to the
 * matching UiState. The launch context comes from handlerException given onRpcError, which sends
 * an error action.
 */
package ru.calrerel.dbosme.fxcontrols.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.fxcontrols.api.domain.IFetchContractCurrenciesUseCase

internal class ContractCurrenciesViewModel(
    private val selectedCurrency: CurrencyCode?,
    private val fetchContractCurrencies: IFetchContractCurrenciesUseCase
) : BaseStateViewModel<ContractCurrenciesViewModel.UiState, ContractCurrenciesViewModel.Action>(
    ContractCurrenciesViewModel.UiState.Loading
) {

    init {
        loadData()
    }

    private fun loadData() {
        viewModelScope.launch(
            context = handlerException(::onRpcError)
        ) {
            sendAction(Action.ShowLoader)
            // getOrThrow throws on any name that fromName rejects, so one unknown currency fails
            // the whole load instead of being skipped.
            val currencies = fetchContractCurrencies().map { CurrencyCode.fromName(it).getOrThrow() }
            // selectedCurrency is passed through as given, may be null, and is not checked against
            // the loaded list.
            sendAction(Action.ShowSuccessUiModel(currencies, selectedCurrency))
        }
    }

    private fun onRpcError(rpcError: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(rpcError.toErrorScreenType()))
    }

    override fun onUpdateState(viewAction: Action): UiState = when (viewAction) {
        Action.ShowLoader -> {
            UiState.Loading
        }

        is Action.ShowError -> {
            // The retry callback is loadData itself, so a retry sends ShowLoader again and repeats
            // the fetch.
            UiState.Error(viewAction.type, ::loadData)
        }

        is Action.ShowSuccessUiModel -> UiState.Success(
            currencies = viewAction.currencies,
            selectedCurrency = viewAction.selectedCurrency
        )
    }

    internal sealed interface UiState : BaseViewState {

        object Loading : UiState

        data class Success(
            val currencies: List<CurrencyCode>,
            val selectedCurrency: CurrencyCode?
        ) : UiState

        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit = {}
        ) : UiState
    }

    internal sealed interface Action : BaseAction {

        object ShowLoader : Action

        data class ShowError(val type: ErrorScreenType) : Action

        data class ShowSuccessUiModel(
            val currencies: List<CurrencyCode>,
            val selectedCurrency: CurrencyCode?
        ) : Action
    }
}
