/*
 * Drives the sender step of a SWIFT payment screen as a state machine: user callbacks become
 * Actions, and onUpdateState folds each Action into the next UiState, while one-shot navigation
 * and toast signals go out through a SingleLiveEvent. Loading starts in init and moves the state
 * to Loading before the IO work in loadSenderScreen runs, and any error caught by the coroutine
 * handler becomes the Error state. Every editing action expects the Success state, which in this
 * file is only created from InitUiModel.
 */
package ru.calrerel.dbosme.swift.presentation.viewmodel

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.coroutines.ICoroutineContextProvider
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.swift.api.domain.ISwiftSenderInteractor
import ru.calrerel.dbosme.swift.presentation.model.Account
import ru.calrerel.dbosme.swift.presentation.model.Info
import ru.calrerel.dbosme.swift.presentation.model.PaymentCode
import ru.calrerel.dbosme.swift.presentation.model.PaymentType
import ru.calrerel.dbosme.swift.presentation.model.Sender
import ru.calrerel.dbosme.swift.presentation.model.SenderScreenUI

/**
 * Starts in UiState.Loading, so the screen shows a loader until the first load finishes or fails.
 */
class SwiftSenderViewModel(
    internal val interactor: ISwiftSenderInteractor,
    internal val accountCacheHelper: AccountCacheHelper,
    private val coroutineDispatchers: ICoroutineContextProvider
) : BaseStateViewModel<SwiftSenderViewModel.UiState, SwiftSenderViewModel.Action>(SwiftSenderViewModel.UiState.Loading) {

    /**
     * Exposes the events only as read-only LiveData, so observers cannot push events themselves.
     */
    val eventLiveData: LiveData<Event>
        get() = eventSource

    /**
     * Property initializers and init blocks run in source order, so this is ready before the init
     * block at the bottom calls loadData.
     */
    private val eventSource = SingleLiveEvent<Event>()
    /**
     * Runs the block against the current Success state; if the state is Loading or Error, the cast
     * throws ClassCastException, so these helpers should only run after the screen data has
     * loaded.
     */
    private inline fun <T> withSuccessState(block: UiState.Success.() -> T): T =
        (state as UiState.Success).block()

    /**
     * Same cast as withSuccessState, but it hands the block only the screen model, for handlers
     * that just read fields such as accounts or sender.
     */
    private inline fun <T> withSuccessStateUI(block: SenderScreenUI.() -> T): T =
        (state as UiState.Success).ui.block()

    init {
        loadData()
    }

    /**
     * Also used as the retry callback of the Error state, so a retry goes back through Loading
     * before reloading.
     */
    fun loadData() {
        // Exceptions thrown inside this coroutine go to onRpcError, which turns them into the
        // Error state instead of crashing the scope.
        viewModelScope.launch(handlerException(::onRpcError)) {
            sendAction(Action.ShowLoader)

            // The loader action is sent on the launching context first, and only the screen
            // loading itself moves to the IO dispatcher.
            withContext(coroutineDispatchers.IO) {
                loadSenderScreen(this@SwiftSenderViewModel, this)
            }
        }
    }

    fun onAccountSelected(account: Account) {
        sendAction(Action.SelectAccount(account))
    }

    fun onAmountTextChanged(amount: TextFieldValue) {
        sendAction(Action.ChangeAmountText(amount))
    }

    fun onInfoIconClicked(info: Info) {
        eventSource.setValue(Event.NavigateToInfo(info))
    }

    fun onNextClicked() {
        eventSource.setValue(Event.NavigateToRecipient)
    }

    fun onPaymentCodeSelected(code: PaymentCode) {
        sendAction(Action.ChangePaymentCode(code))
    }

    /**
     * The navigation event fires only when opening the picker, but the selecting flag is updated
     * both on open and on close.
     */
    fun onPaymentCodeSelecting(isSelecting: Boolean) {
        if (isSelecting) {
            eventSource.setValue(Event.NavigateToPaymentCodes)
        }
        sendAction(Action.ShowSelectingPaymentCode(isSelecting))
    }

    fun onPaymentTypeSelected(type: PaymentType) {
        sendAction(Action.ChangePaymentType(type))
    }

    fun onPaymentTypeSelecting(isSelecting: Boolean) {
        if (isSelecting) {
            eventSource.setValue(Event.NavigateToPaymentTypes)
        }
        sendAction(Action.ShowSelectingPaymentType(isSelecting))
    }

    fun onPurposeOfPaymentTextChanged(purposeOfPayment: TextFieldValue) {
        sendAction(Action.ChangePurposeOfPayment(purposeOfPayment))
    }

    /**
     * Maps the base error to a screen error type so the Error state can pick its layout.
     */
    fun onRpcError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    /**
     * Sends the account list held in the current screen model, so it needs the Success state.
     */
    fun onSelectingAccount() {
        withSuccessStateUI {
            eventSource.setValue(Event.NavigateToAccountsSheet(accounts))
        }
    }

    fun onSenderClicked() {
        withSuccessStateUI {
            eventSource.setValue(Event.NavigateToSenderRequisites(sender))
        }
    }

    fun onSenderRequisitesUpdated(sender: Sender) {
        sendAction(Action.UpdateSender(sender))
    }

    /**
     * Each editing branch copies the Success state with a new SenderScreenUI, so every callback
     * reference stays in place and only one field changes.
     */
    override fun onUpdateState(viewAction: Action): UiState = when (viewAction) {
        is Action.InitUiModel -> UiState.Success(
            ui = viewAction.ui,
            onSenderClicked = ::onSenderClicked,
            onSenderRequisitesUpdated = ::onSenderRequisitesUpdated,
            onSelectingAccount = ::onSelectingAccount,
            onAccountSelected = ::onAccountSelected,
            onAmountTextChanged = ::onAmountTextChanged,
            onPurposeOfPaymentTextChanged = ::onPurposeOfPaymentTextChanged,
            onInfoIconClicked = ::onInfoIconClicked,
            onPaymentCodeSelecting = ::onPaymentCodeSelecting,
            onPaymentCodeSelected = ::onPaymentCodeSelected,
            onPaymentTypeSelecting = ::onPaymentTypeSelecting,
            onPaymentTypeSelected = ::onPaymentTypeSelected,
            onNextClicked = ::onNextClicked
        )
        is Action.ShowError -> UiState.Error(
            type = viewAction.type,
            onRetryLoading = ::loadData
        )
        // Replaces the whole state, so any unsaved Success data is dropped until the next
        // InitUiModel.
        Action.ShowLoader -> UiState.Loading
        is Action.ChangeAmountText -> withSuccessState {
            val newUI = ui.copy(amountInput = viewAction.amount)
            copy(ui = newUI)
        }
        is Action.ChangePaymentCode -> withSuccessState {
            // Stores only the name of the selected code in the screen model, not the PaymentCode
            // object.
            val newUI = ui.copy(paymentCode = viewAction.paymentCode.name)
            copy(ui = newUI)
        }
        is Action.ChangePaymentType -> withSuccessState {
            val newUI = ui.copy(paymentType = viewAction.paymentType)
            copy(ui = newUI)
        }
        is Action.ChangePurposeOfPayment -> withSuccessState {
            val newUI = ui.copy(purposeOfPayment = viewAction.purposeOfPayment)
            copy(ui = newUI)
        }
        is Action.SelectAccount -> withSuccessState {
            val newUI = ui.copy(account = viewAction.account)
            copy(ui = newUI)
        }
        is Action.ShowSelectingPaymentCode -> withSuccessState {
            val newUI = ui.copy(selectingPaymentCode = viewAction.isSelecting)
            copy(ui = newUI)
        }
        is Action.ShowSelectingPaymentType -> withSuccessState {
            val newUI = ui.copy(selectingPaymentType = viewAction.isSelecting)
            copy(ui = newUI)
        }
        is Action.UpdateSender -> withSuccessState {
            // The toast event fires whenever UpdateSender is handled, before the new sender is
            // written into the model.
            eventSource.setValue(Event.ShowRequisitesChangedToast)
            val newUI = ui.copy(sender = viewAction.sender)
            copy(ui = newUI)
        }
    }

    /**
     * One-shot signals for navigation and toasts, kept outside UiState so they are not repeated
     * when the state is delivered again.
     */
    sealed interface Event {

        data class NavigateToAccountsSheet(val accounts: List<Account>) : Event

        data class NavigateToInfo(val info: Info) : Event

        data class NavigateToSenderRequisites(val requisites: Sender) : Event

        object NavigateToPaymentCodes : Event

        object NavigateToPaymentTypes : Event

        object NavigateToRecipient : Event

        object ShowRequisitesChangedToast : Event
    }

    /**
     * The screen shows one of these three states at a time.
     */
    sealed interface UiState : BaseViewState {

        object Loading : UiState

        data class Error(
            val type: ErrorScreenType,
            val onRetryLoading: () -> Unit = {}
        ) : UiState

        /**
         * Carries the screen model together with the view model's handler references, so the UI
         * can call back without holding the view model; the empty default lambdas do nothing if a
         * handler is not supplied.
         */
        data class Success(
            val ui: SenderScreenUI,
            val onSenderClicked: () -> Unit = {},
            val onSenderRequisitesUpdated: (Sender) -> Unit = {},
            val onSelectingAccount: () -> Unit = {},
            val onAccountSelected: (Account) -> Unit = {},
            val onAmountTextChanged: (TextFieldValue) -> Unit = {},
            val onPurposeOfPaymentTextChanged: (TextFieldValue) -> Unit = {},
            val onInfoIconClicked: (Info) -> Unit = {},
            val onPaymentCodeSelecting: (Boolean) -> Unit = {},
            val onPaymentCodeSelected: (PaymentCode) -> Unit = {},
            val onPaymentTypeSelecting: (Boolean) -> Unit = {},
            val onPaymentTypeSelected: (PaymentType) -> Unit = {},
            val onNextClicked: () -> Unit = {}
        ) : UiState
    }

    /**
     * Every state change goes through one of these actions, and onUpdateState handles each one in
     * a single exhaustive when.
     */
    sealed interface Action : BaseAction {

        data class ChangeAmountText(val amount: TextFieldValue) : Action

        data class ChangePaymentCode(val paymentCode: PaymentCode) : Action

        data class ChangePaymentType(val paymentType: PaymentType) : Action

        data class ChangePurposeOfPayment(val purposeOfPayment: TextFieldValue) : Action

        data class InitUiModel(val ui: SenderScreenUI) : Action

        data class SelectAccount(val account: Account) : Action

        data class ShowError(val type: ErrorScreenType) : Action

        object ShowLoader : Action

        data class ShowSelectingPaymentCode(val isSelecting: Boolean) : Action

        data class ShowSelectingPaymentType(val isSelecting: Boolean) : Action

        data class UpdateSender(val sender: Sender) : Action
    }
}
