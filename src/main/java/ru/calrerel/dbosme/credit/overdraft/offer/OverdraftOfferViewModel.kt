/*
 * Drives the overdraft offer screen. It loads the offer at construction and again on retry, then
 * turns view events into actions that onUpdateState reduces into the next view state. Loading
 * leads to Loaded or LoadError. Amount, slider and month edits change only a Loaded state.
 * Pressing send reads the current Loaded state and either flags an amount error or posts a
 * one-shot SendRequest event, with analytics sent after a successful load and with each request.
 */
package ru.calrerel.dbosme.credit.overdraft.offer

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * ViewModel страницы оффера по продукту кредитование юрлиц.
 */
class OverdraftOfferViewModel(
    private val offerId: String,
    private val productId: String,
    private val productName: String,
    private val analyticsSender: IAnalyticsSender,
    private val interactor: EntityCreditInteractor,
    private val organizationStorage: OrganizationStorage,
    private val incomingReaction: ReactionIncomingEntity,
) : BaseStateViewModel<OverdraftOfferViewState, OverdraftOfferAction>(
    OverdraftOfferViewState.Loading
) {

    /**
     * One-shot events for the screen; here only SendRequest is posted, from
     * showErrorOrSendRequest, and posting it leaves the view state untouched.
     */
    val event: SingleLiveEvent<OverdraftOfferEvent> = SingleLiveEvent()

    /**
     * Флаг, показывающий может ли текущий сотрудник оформлять операции на текущую организацию.
     */
    private val userCanSign = organizationStorage.userCanSignEverything()

    init {
        // Loading starts as soon as the ViewModel exists, so no view event is needed for the first
        // load.
        loadOfferInfo()
    }

    private fun conditionShowAnalytics(productName: String) {
        val event = AnalyticsConstants.getRequestShow(productName)
        analyticsSender.sendEvent(AnalyticsEvent(event))
    }

    /**
     * Posts ShowLoader first so a retry from LoadError goes back to Loading; onLoadOfferError is
     * handed to handlerException as the error callback, and the show analytics event follows
     * ShowInfo, so it goes out only after getOfferInfo has returned an offer.
     */
    private fun loadOfferInfo() {
        sendAction(OverdraftOfferAction.ShowLoader)
        viewModelScope.launch(handlerException(::onLoadOfferError)) {
            val offer = interactor.getOfferInfo(offerId, productId)
            sendAction(OverdraftOfferAction.ShowInfo(offer))
            conditionShowAnalytics(productName)
        }
    }

    /**
     * Keeps digits only and at most MAX_AMOUNT_LENGTH of them, e.g. "1 000 000,50" becomes
     * "100000050"; an emptied field stays "", which Loaded.isAmountValid later rejects.
     */
    private fun onAmountChanged(newAmount: String) {
        // Если пользователь вдруг вставил не только цифры, то обрезаем их
        val filtered = newAmount.filter { it.isDigit() }

        // Ограничение на длину суммы
        val amount = filtered.take(MAX_AMOUNT_LENGTH)

        // Also clears showAmountError, so the send button, enabled by !showAmountError, comes back
        // on the next amount edit.
        sendAction(OverdraftOfferAction.UpdateAmountAndClearError(newTextAmount = amount))
    }

    @Suppress("MagicNumber")
    companion object {
        private const val MAX_AMOUNT_LENGTH = 15
    }

    /**
     * Maps the loading failure to an ErrorScreenType and moves the screen to LoadError, from which
     * OnRetryClicked reloads.
     */
    @VisibleForTesting
    internal fun onLoadOfferError(e: BaseStateViewModel.Error) {
        sendAction(OverdraftOfferAction.ShowError(e.toErrorScreenType()))
    }

    /**
     * Term is the selected month count as text, e.g. "36", and amount is the raw digit string from
     * the state.
     */
    private fun requestSentAnalytics(
        productName: String,
        amount: String,
        term: String
    ) {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = AnalyticsConstants.getRequestSend(productName),
                params = mapOf(
                    "Сумма" to amount,
                    "Срок" to term
                )
            )
        )
    }

    /**
     * Does nothing unless the state is Loaded. A valid amount (a number within
     * minAmount..maxAmount) yields a SendRequest; with months [12, 24, 36] and index 2 it carries
     * 36 months, the amount as a BigDecimal of the digit string and the offer's minRate. Each
     * click on a valid form posts a new request.
     */
    private fun showErrorOrSendRequest() {
        val state = state as? OverdraftOfferViewState.Loaded

        state?.let { loadedState ->
            if (loadedState.isAmountValid) {
                event.value = OverdraftOfferEvent.SendRequest(
                    request = InquirySaveRequest(
                        organizationId = organizationStorage.organizationId,
                        product = productId,
                        months = loadedState.info.months[loadedState.selectedMonthIndex].toInt(),
                        amount = BigDecimal(loadedState.textAmount),
                        rate = loadedState.info.minRate
                    ),
                    incomingReaction = incomingReaction
                )

                requestSentAnalytics(
                    productName = productName,
                    amount = loadedState.textAmount,
                    term = loadedState.info.months[loadedState.selectedMonthIndex].toInt().toString()
                )
            } else {
                // Sets showAmountError, which disables the send button until the next amount
                // change clears it.
                sendAction(OverdraftOfferAction.ShowAmountError)
            }
        }
    }

    /**
     * Clamps the index into the months list, e.g. 5 with three months becomes 2 and -1 becomes 0;
     * ignored unless Loaded.
     */
    private fun updateSelectedMonthIndex(index: Int) {
        val state = state as? OverdraftOfferViewState.Loaded

        state?.let {
            sendAction(
                OverdraftOfferAction.UpdateSelectedMonthIndex(
                    index = index.coerceIn(it.info.months.indices)
                )
            )
        }
    }

    /**
     * Single entry point for the screen; slider and text changes share onAmountChanged, so both go
     * through the same digit filter and length limit.
     */
    fun onViewEvent(event: OverdraftOfferViewEvent) {
        when (event) {
            is OverdraftOfferViewEvent.OnAmountChanged -> onAmountChanged(event.newAmount)
            OverdraftOfferViewEvent.OnRetryClicked -> loadOfferInfo()
            is OverdraftOfferViewEvent.OnSliderAmountChanged -> onAmountChanged(event.newAmount.toInt().toString())
            OverdraftOfferViewEvent.OnSendClicked -> showErrorOrSendRequest()
            is OverdraftOfferViewEvent.OnNewMonthSelected -> updateSelectedMonthIndex(event.index)
        }
    }

    /**
     * ShowError, ShowInfo and ShowLoader replace any state; ShowInfo builds Loaded with its
     * defaults (last month, maximum amount, no error). Edit actions copy a Loaded state and give
     * null otherwise, so the trailing ?: state keeps, for example, Loading when an amount arrives
     * mid-load.
     */
    override fun onUpdateState(viewAction: OverdraftOfferAction): OverdraftOfferViewState {
        return when (viewAction) {
            is OverdraftOfferAction.ShowError -> OverdraftOfferViewState.LoadError(viewAction.type)
            is OverdraftOfferAction.ShowInfo -> OverdraftOfferViewState.Loaded(
                info = viewAction.model,
                userCanSign = userCanSign,
                productId = productId
            )

            OverdraftOfferAction.ShowLoader -> OverdraftOfferViewState.Loading
            OverdraftOfferAction.ShowAmountError -> (state as? OverdraftOfferViewState.Loaded)?.copy(
                showAmountError = true
            )

            is OverdraftOfferAction.UpdateAmountAndClearError -> (state as? OverdraftOfferViewState.Loaded)?.copy(
                textAmount = viewAction.newTextAmount,
                showAmountError = false
            )

            is OverdraftOfferAction.UpdateSelectedMonthIndex -> (state as? OverdraftOfferViewState.Loaded)?.copy(
                selectedMonthIndex = viewAction.index
            )
        } ?: state
    }
}
