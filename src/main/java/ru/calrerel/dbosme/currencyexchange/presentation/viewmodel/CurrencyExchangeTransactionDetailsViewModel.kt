/*
 * Loads the details of one currency-exchange application for the current organization and, when
 * the operation is completed, also requests its print form to obtain a PDF link. Loading starts at
 * construction; each step is sent as an Action, and onUpdateState turns it into Loading, Error or
 * Success. UI interactions go through onInteract: retry reloads, while print and phone clicks post
 * one-shot navigation events. The print interaction reads the current Success state, so it is only
 * valid once details are shown.
 */
package ru.calrerel.dbosme.currencyexchange.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.currencyexchange.api.domain.ICurrencyExchangeTransactionDetailsInteractor
import ru.calrerel.dbosme.currencyexchange.api.domain.model.ApplType
import ru.calrerel.dbosme.currencyexchange.api.domain.model.OperationStatus
import ru.calrerel.dbosme.currencyexchange.presentation.model.OrderPrintRequest
import ru.calrerel.dbosme.currencyexchange.presentation.model.TransactionDetailsUI
import ru.calrerel.dbosme.currencyexchange.presentation.model.toPresentation
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.organizations.api.domain.IOrganizationsInteractor

internal class CurrencyExchangeTransactionDetailsViewModel(
    internal val applId: String,
    internal val applNum: String,
    private val applType: ApplType,
    internal val interactor: ICurrencyExchangeTransactionDetailsInteractor,
    private val organizationsInteractor: IOrganizationsInteractor,
    internal val organizationStorage: OrganizationStorage,
) : BaseStateViewModel<CurrencyExchangeTransactionDetailsViewModel.UiState, CurrencyExchangeTransactionDetailsViewModel.Action>(
    CurrencyExchangeTransactionDetailsViewModel.UiState.Loading
) {

    /**
     * Loading is passed to the base class as the initial state, so the screen shows a loader
     * before the first action arrives.
     */
    interface UiState : BaseViewState {

        object Loading : UiState

        data class Error(val type: ErrorScreenType) : UiState

        data class Success(val ui: TransactionDetailsUI) : UiState
    }

    /**
     * Holds the last dialled URI after the event is posted; it stays null until the first phone
     * click.
     */
    var phoneUri: String? = null
        private set

    /**
     * Each action maps to exactly one UiState in onUpdateState.
     */
    sealed interface Action : BaseAction {

        object ShowLoader : Action

        data class ShowUI(val ui: TransactionDetailsUI) : Action

        data class ShowError(val type: ErrorScreenType) : Action
    }

    sealed interface Interaction {
        object OnRetryLoading : Interaction

        data class OnPhoneClicked(val phoneNumber: String) : Interaction

        object OnOrderPrint : Interaction
    }

    sealed interface Event {
        data class NavigateToPhone(val phoneUri: String) : Event

        data class NavigateToPdf(val url: String, val fileName: String) : Event
    }

    /**
     * Navigation goes through this separate stream rather than UiState, so it does not become part
     * of the rendered state.
     */
    private val eventLiveDataSource = SingleLiveEvent<Event>()
    val eventLiveData: LiveData<Event> get() = eventLiveDataSource

    init {
        loadData()
    }

    private fun loadData() {
        // Earlier jobs are cancelled before the new one is registered, so a retry replaces a
        // running load instead of competing with it.
        compositeJob.cancelAll()
        // onRpcError is passed as the error callback, so a failure ends in the Error state instead
        // of Success.
        compositeJob.add(viewModelScope.launch(handlerException(::onRpcError)) {
            sendAction(Action.ShowLoader)
            val info = async {
                interactor.fetchInfo(
                    organizationStorage.currentOrganization?.orgId ?: emptyString(),
                    applId,
                    applNum
                )
            }

            // The print form is only requested for completed operations
            val ui = if (info.await().toPresentation().status == OperationStatus.COMPLETED) {
                // The Success state is built only after the PDF link arrives, so a failed print
                // request fails the whole load and shows Error instead of the details.
                val pdf = async {
                    interactor.orderPrint(createOrderPrintRequest())
                }

                TransactionDetailsUI(info.await().toPresentation(), applType, pdf.await().url)
            } else {
                TransactionDetailsUI(info.await().toPresentation(), applType)
            }

            sendAction(Action.ShowUI(ui))
        })
    }

    /**
     * A non-numeric orgId makes toLong() throw; a missing organization gives 0L.
     */
    private suspend fun createOrderPrintRequest() = OrderPrintRequest(
        organizationsInteractor.getOrganizationInfo().userInfo.userId,
        organizationStorage.currentOrganization?.orgId?.toLong()
            ?: 0L,
        applId
    )

    private fun onRpcError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    /**
     * Casts state to Success, so calling it in Loading or Error throws ClassCastException.
     */
    private inline fun <T> withUI(block: TransactionDetailsUI.() -> T): T {
        return (state as UiState.Success).ui.block()
    }

    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnRetryLoading -> loadData()

            Interaction.OnOrderPrint -> {
                withUI {
                    // The event is posted only when a PDF link was loaded, which happens only for
                    // completed operations.
                    if (pdfUrl != null)
                        eventLiveDataSource.value = Event.NavigateToPdf(
                            url = pdfUrl,
                            fileName = printFormName
                        )
                }
            }

            is Interaction.OnPhoneClicked -> {
                // For example, phoneNumber "123" becomes "tel:123"; the value is stored before the
                // event so the non-null assertion below holds.
                phoneUri = "tel:${interaction.phoneNumber}"
                eventLiveDataSource.value = Event.NavigateToPhone(phoneUri = phoneUri!!)
            }
        }
    }

    override fun onUpdateState(viewAction: Action): UiState {
        return when (viewAction) {
            Action.ShowLoader -> UiState.Loading
            is Action.ShowError -> UiState.Error(viewAction.type)
            is Action.ShowUI -> UiState.Success(viewAction.ui)
        }
    }
}
