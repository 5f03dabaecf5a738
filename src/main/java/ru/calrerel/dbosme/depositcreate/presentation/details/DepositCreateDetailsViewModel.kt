/*
 * Drives the deposit-details screen, where the user picks a debit account and an interest account
 * before signing. State is a DetailsViewState built from the conditions and the account list,
 * sorted with the largest amount first. Account picks go through sendAction and onUpdateState,
 * each making a copied state. Continue and offer clicks post one-shot DetailsEvent values that the
 * screen observes, and each also sends an analytics event.
 */
package ru.calrerel.dbosme.depositcreate.presentation.details

import java.math.BigDecimal
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.depositcreate.analytics.AnalyticsConstants
import ru.calrerel.dbosme.depositcreate.presentation.conditions.DepositConditions
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.smsconfirm.api.domain.deposit.DepositCreatePreSignData

class DepositCreateDetailsViewModel(
    private val organizationId: String,
    private val conditions: DepositConditions.Conditions,
    accounts: List<AccountEntity>,
    private val analyticsSender: IAnalyticsSender,
    private val incomingReaction: ReactionIncomingEntity?
) : BaseStateViewModel<DepositCreateDetailsViewModel.DetailsViewState, DepositCreateDetailsViewModel.DetailsAction>(getInitialState(conditions, accounts)) {

    /**
     * Declared above the init block so it is already set when init calls sendAnalyticMetrics,
     * which reports the elapsed time from here.
     */
    private var metricsStartTimeMs = System.currentTimeMillis()

    init {
        analyticsSender.sendEvent(
            AnalyticsConstants.DepositDetails.getDetailsShowEvent(
                state.conditions.depositName
            )
        )

        sendAnalyticMetrics()
    }

    val event = SingleLiveEvent<DetailsEvent>()

    /**
     * outAccount and percentAccount are looked up when a state is built, so accounts must not be
     * empty and both indices must lie within it, or construction throws.
     */
    data class DetailsViewState(
        val conditions: DepositConditions.Conditions,
        val accounts: List<AccountEntity>,
        val outAccountIndex: Int,
        val percentAccountIndex: Int
    ) : BaseViewState {
        val outAccount = accounts[outAccountIndex]
        val percentAccount = accounts[percentAccountIndex]
        // With a single account there is nothing to switch to, so changing accounts is turned off.
        val isAccountChangeEnabled: Boolean = accounts.size > 1
    }

    sealed interface DetailsAction : BaseAction {
        class UpdateOutAccount(val newIndex: Int) : DetailsAction

        class UpdatePercentAccount(val newIndex: Int) : DetailsAction
    }

    sealed interface DetailsEvent {
        class ShowWeb(val webUrl: String) : DetailsEvent

        class ShowPdf(val pdfUrl: String) : DetailsEvent

        class NavigateToSmsConfirm(val data: DepositCreatePreSignData, val incomingReaction: ReactionIncomingEntity?) : DetailsEvent

        object ShowInsufficientFundsDialog : DetailsEvent
    }

    /**
     * Builds the pre-sign payload from the current state. organizationId and amountText must parse
     * as numbers, or toLong and toBigDecimal throw here.
     */
    private fun navigateToSmsConfirm() {
        event.value = DetailsEvent.NavigateToSmsConfirm(
            data = DepositCreatePreSignData(
                organizationId.toLong(),
                state.conditions.termText,
                state.conditions.amountText.toBigDecimal(),
                state.conditions.currency,
                state.conditions.depositCode,
                state.conditions.rate,
                state.percentAccount.number,
                state.outAccount.number
            ),
            incomingReaction = incomingReaction
        )
    }

    /**
     * The content is DEPOSIT_ADV when replenishment is allowed and DEPOSIT_CLASSIC otherwise,
     * because takeUnless drops ADV only when isReplenishmentAllowed is false.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = EventContent.DEPOSIT_ADV.takeUnless { !conditions.isReplenishmentAllowed } ?: EventContent.DEPOSIT_CLASSIC,
                eventContext = null,
                productName = "deposit",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * Funds are short when the debit account holds less than the deposit amount. For example, 500
     * against 1000 shows the dialog, and 1000 against 1000 goes straight to SMS confirmation. The
     * sign-click analytics records which case happened.
     */
    fun onContinueClicked() {
        val isInsufficientFunds =
            BigDecimal(state.outAccount.amount) < state.conditions.amountText.toBigDecimal()
        analyticsSender.sendEvent(
            AnalyticsConstants.DepositDetails.getSignClickEvent(
                state.conditions.information,
                isInsufficientFunds
            )
        )
        if (isInsufficientFunds) {
            event.value = DetailsEvent.ShowInsufficientFundsDialog
        } else {
            navigateToSmsConfirm()
        }
    }

    /**
     * Called after the insufficient-funds dialog, when the user chooses to go on anyway; it skips
     * the balance check.
     */
    fun onContinueConfirmed() {
        analyticsSender.sendEvent(AnalyticsEvent("Депозит_Открытие депозита_Недостаточно средств_Продолжить_клик"))
        navigateToSmsConfirm()
    }

    /**
     * The index refers to the sorted list held in state, not to the list passed to the
     * constructor.
     */
    fun onOutAccountChanged(index: Int) {
        sendAction(DetailsAction.UpdateOutAccount(index))
    }

    fun onPercentAccountChanged(index: Int) {
        sendAction(DetailsAction.UpdatePercentAccount(index))
    }

    /**
     * The web check runs first, so it wins if both flags are set. If neither is set, the analytics
     * event is still sent but no event is posted.
     */
    fun onShowOfferClicked(offerUrl: String) {
        analyticsSender.sendEvent(AnalyticsEvent("Депозит_Открытие депозита_Условия депозита_Оферта_клик"))
        val action = when {
            state.conditions.isUrlWeb -> DetailsEvent.ShowWeb(offerUrl)
            state.conditions.isUrlPdf -> DetailsEvent.ShowPdf(offerUrl)
            else -> null
        }
        action?.let { event.value = it }
    }

    /**
     * The new index is not range-checked here; an index outside accounts throws when the copied
     * state looks up its account.
     */
    override fun onUpdateState(viewAction: DetailsAction): DetailsViewState = when (viewAction) {
        is DetailsAction.UpdateOutAccount -> state.copy(outAccountIndex = viewAction.newIndex)
        is DetailsAction.UpdatePercentAccount -> state.copy(percentAccountIndex = viewAction.newIndex)
    }.exhaustive

    companion object {
        /**
         * Sorting before picking index 0 means both pickers start on the account with the largest
         * amount.
         */
        private fun getInitialState(conditions: DepositConditions.Conditions, accounts: List<AccountEntity>) : DetailsViewState {
            return DetailsViewState(
                conditions = conditions,
                accounts = accounts.sortedByDescending { it.amount },
                outAccountIndex = DEFAULT_ACCOUNT_ID,
                percentAccountIndex = DEFAULT_ACCOUNT_ID
            )
        }

        private const val DEFAULT_ACCOUNT_ID = 0
    }
}
