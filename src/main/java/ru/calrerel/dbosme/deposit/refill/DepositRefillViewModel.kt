/*
 * Drives the deposit refill form. It checks the deposit once on creation and maps the result into
 * an editable form state. User events become actions, and onUpdateState reduces each action
 * against the current state. When the user continues with a valid amount, the view model emits a
 * one-shot navigation event holding the refill data. Load failures become LoadError, and a retry
 * runs the same load again.
 */
package ru.calrerel.dbosme.deposit.refill

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.launch

import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.deposit.api.domain.DepositCheckResult
import ru.calrerel.dbosme.deposit.api.domain.DepositOperationType
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.deposit.common.presentation.DepositAccountUiModel
import ru.calrerel.dbosme.deposit.refill.RefillDepositAction.ShowAmountError
import ru.calrerel.dbosme.deposit.refill.RefillDepositAction.ShowError
import ru.calrerel.dbosme.deposit.refill.RefillDepositAction.ShowInputForm
import ru.calrerel.dbosme.deposit.refill.RefillDepositAction.ShowLoader
import ru.calrerel.dbosme.deposit.refill.RefillDepositAction.UpdateAccount
import ru.calrerel.dbosme.deposit.refill.RefillDepositAction.UpdateAmount
import ru.calrerel.dbosme.deposit.refill.RefillDepositViewState.LoadError
import ru.calrerel.dbosme.deposit.refill.RefillDepositViewState.Loading
import ru.calrerel.dbosme.deposit.refill.RefillDepositViewState.RefillAccountsState
import ru.calrerel.dbosme.deposit.refill.RefillDepositViewState.RefillAmountState
import ru.calrerel.dbosme.deposit.refill.RefillDepositViewState.RefillViewState
import ru.calrerel.dbosme.deposit.refill_sms.DepositRefillData
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.framework.utils.exhaustive

/**
 * The rate string is only reformatted for display and is never parsed.
 */
class DepositRefillViewModel(
    private val depositId: String,
    private val agreementNumber: String,
    private val rate: String,
    private val interactor: IDepositInteractor
) : BaseStateViewModel<RefillDepositViewState, RefillDepositAction>(Loading) {

    /**
     * Handed out through getNavigateToSmsEvent, and set only from onContinueClicked.
     */
    private val navigateToSmsEvent = SingleLiveEvent<DepositRefillData>()

    init {
        loadData()
    }

    private fun loadData() {
        // The context built by handlerException receives onLoadError, so a failed check or mapping
        // ends in the LoadError state.
        viewModelScope.launch(handlerException(::onLoadError)) {
            // Sending ShowLoader first means a retry from LoadError passes back through Loading.
            sendAction(ShowLoader)
            val state = interactor.checkDeposit(depositId, DepositOperationType.ADD_SUM).depositCheckResult.mapToState()
            sendAction(ShowInputForm(state))
        }
    }

    private fun DepositCheckResult.mapToState() = RefillViewState(
        accountsState = RefillAccountsState(
            availableAccounts = requireNotNull(availableAccounts).map(::DepositAccountUiModel),
            selectedAccountIndex = 0
        ),
        amountState = RefillAmountState(
            value = emptyString(),
            minAmount = requireNotNull(minSumAdd),
            maxAmount = requireNotNull(maxSumAdd),
            // both limits must be in the same currency
            currency = requireNotNull(minSumAddCur?.takeIf { it == maxSumAddCur }),
            showAmountError = false
        ),
        informationText = information,
        depositRateText = "${this@DepositRefillViewModel.rate.replace(".", ",")}\u00a0%"
    )

    /**
     * Navigation happens only when the form state is shown and its amount is valid, for example
     * "100500.23" becomes a BigDecimal. In any other case ShowAmountError is sent, which leaves a
     * non-form state unchanged.
     */
    private fun onContinueClicked() {
        val refillState = state as? RefillViewState
        if (refillState?.amountState?.isAmountValid == true) {
            navigateToSmsEvent.value = DepositRefillData(
                depositId = depositId,
                agreementNumber = agreementNumber,
                amount = refillState.amountState.value.toBigDecimal(),
                currency = refillState.amountState.currency,
                outAccountNumber = refillState.accountsState.selectedAccount.accountNumber
            )
        } else sendAction(ShowAmountError)
    }

    fun getNavigateToSmsEvent(): SingleLiveEvent<DepositRefillData> {
        return navigateToSmsEvent
    }

    fun onNewEvent(event: RefillDepositEvent) {
        // Using .exhaustive makes the when a checked expression, so adding a new event type fails
        // compilation here.
        when (event) {
            RefillDepositEvent.OnRetryClicked -> loadData()
            is RefillDepositEvent.OnNewAccountSelected -> sendAction(UpdateAccount(event.index))
            is RefillDepositEvent.OnAmountInputChanged -> sendAction(UpdateAmount(event.value))
            RefillDepositEvent.OnContinueClicked -> onContinueClicked()
        }.exhaustive
    }

    /**
     * Each form update applies only while RefillViewState is current; in any other state it
     * returns the state unchanged. Typing a new amount clears the error flag, and only
     * ShowAmountError sets it again. The account index is stored without a bounds check.
     */
    override fun onUpdateState(viewAction: RefillDepositAction) = when (viewAction) {
        is ShowError -> LoadError(viewAction.error)
        is ShowInputForm -> viewAction.state
        ShowLoader -> Loading
        is UpdateAccount -> (state as? RefillViewState)?.let {
            it.copy(accountsState = it.accountsState.copy(selectedAccountIndex = viewAction.index))
        } ?: state
        is UpdateAmount -> (state as? RefillViewState)?.let {
            it.copy(amountState = it.amountState.copy(value = viewAction.amount, showAmountError = false))
        } ?: state
        ShowAmountError -> (state as? RefillViewState)?.let {
            it.copy(amountState = it.amountState.copy(showAmountError = true))
        } ?: state
    }

    private fun onLoadError(error: BaseStateViewModel.Error) = sendAction(ShowError(error))

}
