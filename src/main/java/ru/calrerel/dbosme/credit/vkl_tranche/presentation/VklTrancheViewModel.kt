/*
 * Drives a screen that loads one contract's details and matching account data, lets the user edit
 * an amount and a term by text or slider, and on send either flags the first invalid field or
 * emits a SendRequest carrying a VklTrancheSmsModel. onViewEvent is the entry point for UI input,
 * and each handler turns input into a VklTrancheAction. onUpdateState reduces each action into a
 * new VklTrancheViewState. State starts as Loading and becomes Loaded or LoadError. The
 * Loaded-only actions leave any other state unchanged. converter and maxTerm are set by the load
 * coroutine and read later by the slider and focus handlers.
 */
package ru.calrerel.dbosme.credit.vkl_tranche.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import okhttp3.internal.toLongOrDefault
import ru.calrerel.dbosme.accounts.api.domain.IAccountsCacheAndStoreInteractor
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.common.presentation.CreditsMapper
import ru.calrerel.dbosme.credit.credits.model.Credits.TrancheUiModel
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheAction.*
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheEvent.*
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewEvent.*
import ru.calrerel.dbosme.credit.vkl_tranche.presentation.VklTrancheViewModel.VklTrancheViewState.*
import ru.calrerel.dbosme.credit.vkl_tranche.sms_sign.VklTrancheSmsModel
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType

class VklTrancheViewModel(
    private val contractId: String,
    private val interactor: EntityCreditInteractor,
    private val organizationStorage: OrganizationStorage,
    private val accountCashInteractor: IAccountsCacheAndStoreInteractor
) : BaseStateViewModel<VklTrancheViewModel.VklTrancheViewState, VklTrancheViewModel.VklTrancheAction>(Loading) {

    /**
     * MIN_TERM is the lower clamp applied on focus loss, AMOUNT_DEFAULT_VALUE caps the initial
     * amount, MAX_AMOUNT_LENGTH caps typed digits, and LAST_STEP_VALUE is the divisor for the
     * converter's second argument.
     */
    companion object {
        private const val MIN_TERM = "1"
        private const val AMOUNT_DEFAULT_VALUE = "100000"
        private const val MAX_AMOUNT_LENGTH = 12
        private const val LAST_STEP_VALUE = 1000
    }

    /**
     * Stays null until loadDetailsInfo completes; onSliderAmountChanged reads it through safe
     * calls.
     */
    private var converter: TripleRangeConverter? = null
    /**
     * Stays 0 until details load; onPeriodFocusLost uses it as the upper clamp.
     */
    private var maxTerm = 0
    /**
     * Carries one-shot events to the UI, separate from the view state.
     */
    val event = SingleLiveEvent<VklTrancheEvent>()

    init {
        loadDetailsInfo()
    }

    private fun canUserSignAction(): Boolean {
        return organizationStorage.userCanSignEverything()
    }

    private fun loadDetailsInfo() {
        // An exception from either fetch or the mapping goes to onLoadDetailsError, which turns it
        // into LoadError.
        viewModelScope.launch(handlerException(::onLoadDetailsError)) {
            val creditDetail = CreditsMapper.mapToTrancheScreenModel(
                interactor.getContractDetails(contractId),
                canUserSignAction()
            )
            val acctCashList = accountCashInteractor.getAccountsList()

            // Copies balance and type from the account whose number equals the contract's account
            // number; with several matches the last one wins, and with none both fields keep their
            // mapped values.
            for (accountCash in acctCashList) {
                if (creditDetail.acctNum == accountCash.number) {
                    creditDetail.accAmount = accountCash.amount
                    creditDetail.accountType = accountCash.typeCode ?: AccountTypeCode.RKO.value
                }
            }
            // ShowInfo is sent before maxTerm and converter are assigned.
            sendAction(ShowInfo(creditDetail))
            maxTerm = creditDetail.maxTrancheDay

            // The second argument is the remainder of maxLimit by 1000, e.g. maxLimit 1234567
            // gives 567.
            converter = TripleRangeConverter(
                creditDetail.minLimit.toFloat()..creditDetail.maxLimit.longValueExact().toFloat(),
                creditDetail.maxLimit.longValueExact() % LAST_STEP_VALUE
            )
        }
    }

    private fun onAmountChanged(newAmount: String) {
        // Keeps at most 12 digits, e.g. "1 500 000" becomes "1500000".
        val filteredString = newAmount
            .filter { it.isDigit() }
            .take(MAX_AMOUNT_LENGTH)

        sendAction(UpdateAmountAndClearError(filteredString))
    }

    fun onSliderAmountChanged(newAmount: Float) {
        // The slider position is truncated to Long, mapped to a display value and back to an
        // actual value, and the result's text becomes the amount; this also clears the amount
        // error.
        val value = converter?.convertActualToDisplayValue(newAmount.toLong())
        sendAction(UpdateAmountAndClearError(value?.toFloat()?.let {
            converter?.convertDisplayToActualValue(it)
        }.toString()))
    }

    private fun showErrorOrSendRequest() {
        when (val oldState = state) {
            is Loaded -> {
                // Validity comes from the computed properties of Loaded, checked against the state
                // as it was before OnSendRequestClick.
                if (oldState.isAmountValid && oldState.isTermValid) {
                    // Marks the send button as loading before the request event is emitted.
                    sendAction(OnSendRequestClick)
                    val request = VklTrancheSmsModel(
                        organizationStorage.organizationId,
                        oldState.info.contractNum,
                        oldState.textTerm,
                        oldState.textAmount,
                        oldState.info.contractId,
                        oldState.info.contractIbsoId
                    )
                    event.value = SendRequest(request)
                } else {
                    // Only one error is raised per click, and the amount error takes priority over
                    // the term error.
                    if (!oldState.isAmountValid) sendAction(ShowAmountError) else sendAction(ShowPeriodError)
                }
            }
            else -> Unit
        }
    }

    fun onSliderPeriodChanged(newPeriod: Float) {
        // Truncates toward zero, e.g. 12.7f gives "12"; unlike typed input, this keeps any shown
        // term error.
        sendAction(UpdateSliderPeriod(newPeriod.toLong().toString()))
    }

    fun onPeriodChanged(newPeriod: String) {
        // Keeps only digits, with no length cap, unlike the amount.
        val newValue = newPeriod.filter { it.isDigit() }

        sendAction(UpdatePeriodAndClearError(newValue))
    }

    private fun onPeriodFocusLost() {
        val value = when (val oldState = state) {
            is Loaded -> {
                // Text that does not parse counts as Long.MAX_VALUE. With maxTerm 90: "120"
                // becomes "90", "0" or "" becomes "1", and a digit string too long for Long
                // becomes "90". The lower clamp is MIN_TERM, not minTrancheDay.
                if (oldState.textTerm.isNotBlank() && (oldState.textTerm.toLongOrDefault(Long.MAX_VALUE) >= MIN_TERM.toLong())) {
                    if (oldState.textTerm.toLongOrDefault(Long.MAX_VALUE) > maxTerm) maxTerm.toString()
                    else oldState.textTerm
                } else MIN_TERM
            }
            else -> ""
        }

        // When the state is not Loaded, the empty value is dropped, because the reducer returns
        // the old state.
        sendAction(UpdatePeriodAndClearError(value))
    }

    fun onViewEvent(event: VklTrancheViewEvent) {
        when (event) {
            // Retry sends no ShowLoader, so LoadError stays until the new load succeeds or fails
            // again.
            OnRetryClicked -> loadDetailsInfo()
            OnSendClicked -> showErrorOrSendRequest()
            is OnAmountChanged -> onAmountChanged(event.newAmount)
            is OnPeriodChanged -> onPeriodChanged(event.newPeriod)
            OnPeriodFocusLost -> onPeriodFocusLost()
            is OnSliderAmountChanged -> onSliderAmountChanged(event.newAmount)
            is OnSliderPeriodChanged -> onSliderPeriodChanged(event.newPeriod)
        }
    }

    private fun onLoadDetailsError(error: BaseStateViewModel.Error) {
        sendAction(ShowError(error.toErrorScreenType()))
    }

    override fun onUpdateState(viewAction: VklTrancheAction): VklTrancheViewState {
        // Null when the state is not Loaded; each copy branch then yields null and the trailing
        // elvis keeps the current state.
        val oldState = state as? Loaded
        return when (viewAction) {
            is ShowInfo -> {
                // Builds a fresh Loaded, resetting all flags. The amount is maxLimit when that is
                // below 100000, e.g. 50000 gives "50000" and 2000000 gives "100000". The term
                // defaults to maxTrancheDay.
                Loaded(
                    viewAction.model,
                    textAmount = if (viewAction.model.maxLimit < AMOUNT_DEFAULT_VALUE.toBigDecimal()) viewAction.model.maxLimit.toString()
                    else AMOUNT_DEFAULT_VALUE
                )
            }
            is UpdateAmountAndClearError -> {
                oldState?.copy(
                    textAmount = viewAction.newTextAmount,
                    showAmountError = false
                )
            }
            is UpdateSliderAmount -> {
                oldState?.copy(
                    textAmount = viewAction.newTextAmount
                )
            }
            is UpdatePeriodAndClearError -> {
                oldState?.copy(
                    textTerm = viewAction.newPeriod,
                    showTermError = false
                )
            }
            is UpdateSliderPeriod -> {
                oldState?.copy(
                    textTerm = viewAction.newPeriod
                )
            }
            is ShowError -> {
                // ShowError and ShowLoader replace the state whatever it was.
                LoadError(viewAction.type)
            }
            OnSendRequestClick -> {
                oldState?.copy(
                    isSendButtonLoaded = true
                )
            }
            ShowLoader -> Loading
            ShowAmountError -> oldState?.copy(
                showAmountError = true
            )
            ShowPeriodError -> oldState?.copy(
                showTermError = true
            )
        } ?: state
    }

    sealed class VklTrancheAction : BaseAction {
        class UpdateAmountAndClearError(val newTextAmount: String) : VklTrancheAction()
        class UpdateSliderAmount(val newTextAmount: String) : VklTrancheAction()
        class UpdatePeriodAndClearError(val newPeriod: String) : VklTrancheAction()
        class UpdateSliderPeriod(val newPeriod: String) : VklTrancheAction()
        class ShowError(val type: ErrorScreenType) : VklTrancheAction()
        class ShowInfo(val model: TrancheUiModel) : VklTrancheAction()
        object ShowAmountError : VklTrancheAction()
        object ShowPeriodError : VklTrancheAction()
        object ShowLoader : VklTrancheAction()
        object OnSendRequestClick : VklTrancheAction()
    }

    sealed class VklTrancheViewState : BaseViewState {
        object Loading : VklTrancheViewState()
        class LoadError(val type: ErrorScreenType) : VklTrancheViewState()
        /**
         * Default values derive from info: the term starts at maxTrancheDay, the term slider spans
         * 1 to maxTrancheDay, and the amount slider spans minLimit to maxLimit.
         */
        data class Loaded(
            val info: TrancheUiModel,
            val textTerm: String = info.maxTrancheDay.toString(),
            val sliderRangeTerm: ClosedFloatingPointRange<Float> = 1f..info.maxTrancheDay.toFloat(),
            val textAmount: String = info.debtLimit,
            val showAmountError: Boolean = false,
            val showTermError: Boolean = false,
            val isSendButtonLoaded: Boolean = false,
            val sliderRangeAmount: ClosedFloatingPointRange<Float> = info.minLimit.toFloat()..info.maxLimit.toFloat()
        ) : VklTrancheViewState() {
            /**
             * Blank or non-numeric text becomes 0 and is pulled into range, e.g. "" with range
             * 10000..500000 gives 10000. coerceIn throws on an empty range, so maxTrancheDay must
             * be at least 1 and maxLimit at least minLimit.
             */
            val sliderAmountValue = (textAmount.toFloatOrNull() ?: 0f).coerceIn(sliderRangeAmount)
            val sliderTermValue = (textTerm.toFloatOrNull() ?: 0f).coerceIn(sliderRangeTerm)
            /**
             * Text that is not a number becomes -1, which fails the lower bound whenever minLimit
             * is non-negative. longValueExact throws if maxLimit does not fit in a Long.
             */
            val isAmountValid = info.minLimit <= textAmount.toLongOrDefault(-1) &&
                    textAmount.toLongOrDefault(-1) <= info.maxLimit.longValueExact()
            /**
             * Same parse rule as the amount, bounded by minTrancheDay and maxTrancheDay inclusive.
             */
            val isTermValid = info.minTrancheDay <= textTerm.toLongOrDefault(-1) &&
                    textTerm.toLongOrDefault(-1) <= info.maxTrancheDay
            /**
             * Depends only on the amount error flag; a term error leaves the button enabled.
             */
            val isSendButtonEnabled = !showAmountError
        }
    }

    /**
     * Inputs from the UI, dispatched by onViewEvent.
     */
    sealed class VklTrancheViewEvent {
        object OnRetryClicked : VklTrancheViewEvent()
        object OnSendClicked : VklTrancheViewEvent()
        class OnAmountChanged(val newAmount: String) : VklTrancheViewEvent()
        class OnSliderAmountChanged(val newAmount: Float) : VklTrancheViewEvent()
        class OnPeriodChanged(val newPeriod: String) : VklTrancheViewEvent()
        object OnPeriodFocusLost : VklTrancheViewEvent()
        class OnSliderPeriodChanged(val newPeriod: Float) : VklTrancheViewEvent()
    }

    /**
     * One-shot outputs sent through the event field.
     */
    sealed class VklTrancheEvent {
        class SendRequest(val request: VklTrancheSmsModel) : VklTrancheEvent()
    }
}
