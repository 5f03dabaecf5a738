/*
 * Drives the deposit-creation conditions screen, keeping the amount (text and slider), the term
 * and the loaded deposit conditions in one state that onUpdateState rebuilds from each action.
 * Text and slider handlers first write the new input into state and then call
 * loadDepositConditions, which reads that state back, checks both values against their ranges and
 * starts a request whose result comes back as another action. Feature toggles read at construction
 * pick which interactor call is made. The init block must set amount and term before the first
 * load, because the load takes its inputs only from state. Continue posts DetailsData once open
 * RKO accounts are found.
 */
package ru.calrerel.dbosme.depositcreate.presentation.conditions

import androidx.lifecycle.viewModelScope
import java.util.Locale
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.coroutines.ControlledRunner
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.depositcreate.analytics.AnalyticsConstants
import ru.calrerel.dbosme.depositcreate.domain.DepositCreateInteractor
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * The initial state keeps the amount range twice, as the real LongRange and as a float range for
 * the slider; the term range is kept only as floats, so 91..1095 becomes 91f..1095f.
 */
class DepositCreateViewModel(
    amountRange: LongRange,
    termRange: IntRange,
    private val depositCreateInteractor: DepositCreateInteractor,
    private val accountCacheHelper: AccountCacheHelper,
    private val analyticsSender: IAnalyticsSender,
    private val organizationStorage: OrganizationStorage,
    private val featureToggleManager: IFeatureToggleManager,
    private val incomingReaction: ReactionIncomingEntity?,
    private val isSO: Boolean,
    private val depositSum: Long? = null,
) : BaseStateViewModel<DepositCreateViewState, DepositCreateAction>(
    DepositCreateViewState(
        amountRange,
        amountRange.first.toFloat()..amountRange.last.toFloat(),
        termRange.first.toFloat()..termRange.last.toFloat()
    )
) {
    /**
     * Every conditions request goes through this one runner instance.
     */
    private val controlledRunner = ControlledRunner<Unit>()
    /**
     * Holds only the most recently launched request; the out-of-range branches of
     * loadDepositConditions cancel it.
     */
    private var conditionsJob: Job? = null
    /**
     * Posted with postValue from the coroutine in onContinueClicked.
     */
    var navigateToDetailsEvent = SingleLiveEvent<DetailsData>()
    /**
     * Built once from the initial ranges, which onUpdateState never changes, so the mapping stays
     * valid for the ViewModel's whole life.
     */
    private val converter = TripleRangeConverter(
        state.amountActualRange,
        state.amountFloatRange
    )

    /**
     * Both toggles are read once here; a toggle change later does not affect this screen.
     */
    private val isBannerFeatureEnabled = featureToggleManager.isFeatureEnabled("android_deposit_banner")
    private val isIncreasedPercentageEnabled = featureToggleManager.isFeatureEnabled("android_increased_percentage")

    /**
     * Start of the screen-show duration, which is sent only after the first load succeeds.
     */
    private var metricsStartTimeMs = System.currentTimeMillis()

    init {
        // A deposit sum is used only with the banner toggle on and a non-zero value; otherwise the
        // amount starts at INITIAL_AMOUNT. Either way the slider gets the raw amount as a float,
        // not a converted value.
        if (isBannerFeatureEnabled && depositSum != null && depositSum != 0L) {
            sendAction(DepositCreateAction.UpdateAmount(depositSum.toString(), requireNotNull(depositSum?.toFloat())))
        } else {
            sendAction(DepositCreateAction.UpdateAmount(INITIAL_AMOUNT.toString(), INITIAL_AMOUNT.toFloat()))
        }
        // The initial term of 31 is clamped into the term range, so a range of 91..1095 starts at
        // 91f.
        sendAction(DepositCreateAction.UpdateTerm(INITIAL_TERM.coerceIn(state.termRange)))
        // isInit skips the debounce and makes a successful result send the screen metrics.
        loadDepositConditions(debounce = false, isInit = true, depositSum.toString())
    }

    /**
     * Looks only at the last CODE_POSITION characters, case-insensitively: "ABC_so" ends in "_SO"
     * and gives "deposit_offer", while "ABC123" gives "deposit".
     */
    private fun isSpecialOffer(productOffer: String): String {
        val development = productOffer.slice(
            (productOffer.length - CODE_POSITION until productOffer.length)
        ).uppercase(Locale.getDefault())
        return if (development == SPECIAL_OFFER_CODE) DEPOSIT_OFFER_CODE else DEPOSIT_CODE
    }

    private fun loadDepositConditions(
        debounce: Boolean,
        isInit: Boolean = false,
        depositSum: String? = null
    ) {
        // Inputs are captured now, so a request that waits out the debounce still sends the values
        // from the moment it was scheduled.
        val amount = state.amountText
        val term = state.textTerm
        // Unparsable text falls back to 0 for both the amount and the term, so an empty field
        // passes only if its range contains 0.
        if ((amount.toLongOrNull() ?: OUT_OF_RANGE_AMOUNT) in state.amountActualRange &&
            (term.toFloatOrNull() ?: OUT_OF_RANGE_TERM) in state.termRange
        ) {
            // Any failure of the request ends in onUpdateDepositError instead of leaving the state
            // at Loading.
            conditionsJob = viewModelScope.launch(handlerException(::onUpdateDepositError)) {
                controlledRunner.cancelPreviousThenRun {
                    coroutineScope {
                        // A debounce applies only when conditions are already loaded; a first load
                        // or a retry after an error starts at once.
                        if (debounce && state.depositConditions is DepositConditions.Loaded) {
                            delay(DEBOUNCE_DURATION)
                        }
                        // This delay comes after the outer one, so while loaded conditions are
                        // shown the request starts after 300 ms but Loading appears only after 600
                        // ms, and only if fresh conditions have not arrived by then.
                        launch {
                            if (debounce && state.depositConditions is DepositConditions.Loaded) {
                                delay(DEBOUNCE_DURATION)
                            }
                            // показываем прогресс, только если еще нет актуальных условий
                            if (!state.areDepositConditionsUpToDate) {
                                sendAction(DepositCreateAction.UpdateDepositConditions(DepositConditions.Loading))
                            }
                        }
                        launch {
                            // On the first load the amount set in init is sent, so the request
                            // matches the amount shown.
                            val conditions = if ((this@DepositCreateViewModel.isBannerFeatureEnabled || isIncreasedPercentageEnabled) && isInit) {
                                val depositAmount = amount
                                depositCreateInteractor.loadDepositConditionsNew(depositAmount, term, isSO)
                            } else if (isBannerFeatureEnabled || isIncreasedPercentageEnabled) {
                                depositCreateInteractor.loadDepositConditionsNew(amount, term, isSO)
                            } else {
                                depositCreateInteractor.loadDepositConditions(amount, term, isSO)
                            }
                            ensureActive() // если корутина отменилась, не отправлять результат
                            sendAction(DepositCreateAction.UpdateDepositConditions(conditions))
                            // Metrics go out only for the init load and only when it succeeds,
                            // since a failure leaves this block before this line.
                            if (isInit) sendAnalyticMetrics()
                        }
                    }
                }
            }
        } else if (state.amountHasError) {
            // This cancels only the conditions request.
            conditionsJob?.cancel()
            // Gives the UI the allowed bounds to show with the error.
            sendAction(DepositCreateAction.UpdateDepositConditions(DepositConditions.AmountError(state.minAmount, state.maxAmount)))
        } else if (state.depositConditions !is DepositConditions.Loading) {
            // если сумма или срок вне диапазона, просто отменяем запрос
            conditionsJob?.cancel()
        }
    }

    /**
     * Only a NetworkError is flagged, which lets onInternetRestored retry after a failed load.
     */
    private fun onUpdateDepositError(error: BaseStateViewModel.Error) {
        sendAction(
            DepositCreateAction.UpdateDepositConditions(
                DepositConditions.LoadError(error is BaseStateViewModel.Error.NetworkError)
            )
        )
    }

    private fun sendAnalyticMetrics() {
        // The duration covers the time from construction to the first loaded conditions.
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.DEPOSIT,
                productName = DEPOSIT_CODE,
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * The state is updated before the load because loadDepositConditions reads the amount from
     * state; the load is debounced while the user is still typing or dragging.
     */
    private fun updateAmount(newTextAmount: String, newSliderAmount: Float) {
        sendAction(
            DepositCreateAction.UpdateAmount(
                newTextAmount = newTextAmount,
                newSliderAmount = newSliderAmount
            )
        )
        loadDepositConditions(
            debounce = true,
            isInit = false,
            depositSum = null
        )
    }

    fun canUserSignAction(): Boolean {
     return organizationStorage.userCanSignEverything()
    }

    fun onConditionsSelected(conditions: DepositConditions.Conditions?) {
        // Selection is ignored while the conditions shown are stale or loading, so it cannot
        // attach to conditions for other inputs.
        if (!state.areDepositConditionsUpToDate) return
        (state.depositConditions as? DepositConditions.Loaded)?.let {
            val updatedConditions = it.copy(selectedConditions = conditions)
            sendAction(DepositCreateAction.UpdateDepositConditions(updatedConditions))
        }
    }

    fun onContinueClicked() {
        (state.depositConditions as? DepositConditions.Loaded)?.selectedConditions?.let {
            // The analytics event is sent even if navigation then does not happen.
            analyticsSender.sendEvent(
                AnalyticsConstants.DepositCreate.getContinueEvent(
                    amount = state.amountText,
                    term = state.textTerm
                )
            )

            viewModelScope.launch {
                // With no open RKO account nothing is posted and the screen stays as it is.
                accountCacheHelper.getOpenAccountsByType(listOf(AccountTypeCode.RKO)).takeUnless { accounts ->
                    accounts.isEmpty()
                }?.let { accounts ->
                    navigateToDetailsEvent.postValue(
                        DetailsData(
                            conditions = it,
                            accounts = accounts,
                            incomingReaction = incomingReaction?.copy(
                                offerId = it.offerId,
                                productCode = isSpecialOffer(it.depositCode)
                            )
                        )
                    )
                }
            }
        }
    }

    fun onInternetRestored() {
        // Retries only after a failed load, not when conditions are loading or already shown.
        if (state.depositConditions is DepositConditions.LoadError) {
            onRetry()
        }
    }

    fun onRetry() {
        loadDepositConditions(
            debounce = false,
            isInit = false,
            depositSum = null
        )
    }

    fun onSliderAmountChanged(sliderValue: Float) {
        // The slider position is mapped to a real amount for the text field.
        updateAmount(
            newTextAmount = converter.convertDisplayToActualValue(sliderValue).toString(),
            newSliderAmount = sliderValue
        )
    }

    fun onSliderTermChanged(newTerm: Float?) {
        // A null term comes from an empty text field and is stored as it is.
        sendAction(DepositCreateAction.UpdateTerm(newTerm))
        loadDepositConditions(
            debounce = true,
            isInit = false,
            depositSum = null
        )
    }

    fun onTextAmountChanged(newTextAmount: String) {
        // For example "01 234 567" keeps its digits, drops the leading zero and becomes "1234567";
        // "000" becomes an empty string.
        val filteredTextAmount = newTextAmount
            .filter(Char::isDigit)
            .dropWhile { it == ZERO }
            .take(MAX_AMOUNT_LENGTH)
        // Fifteen digits always fit in a Long, so toLongOrNull fails only on empty text, which
        // becomes 0.
        val newAmount = filteredTextAmount.toLongOrNull() ?: OUT_OF_RANGE_AMOUNT
        updateAmount(
            newTextAmount = filteredTextAmount.toLongOrNull()?.toString() ?: filteredTextAmount,
            newSliderAmount = converter.convertActualToDisplayValue(
                actual = newAmount.coerceIn(state.amountActualRange)
            )
        )
    }

    fun onTextAmountFocusLost() {
        val amount = state.amountText.toLongOrNull() ?: OUT_OF_RANGE_AMOUNT
        // Empty text counts as 0, so with a minimum of 10000 both "" and "500" are raised to
        // "10000".
        if (amount < state.amountActualRange.first) {
            onTextAmountChanged(newTextAmount = state.amountActualRange.first.toString())
        }
    }

    fun onTextTermChanged(newTextTerm: String) {
        // For example "0120" becomes 120f; the cap of MAX_AMOUNT_LENGTH digits is shared with the
        // amount field.
        val newTerm = newTextTerm
            .filter(Char::isDigit)
            .dropWhile { it == ZERO }
            .take(MAX_AMOUNT_LENGTH)
            .toFloatOrNull()
        // A typed term is capped at the maximum only, so a term below the minimum can still be
        // typed digit by digit. Only an empty field gives a null term.
        onSliderTermChanged(newTerm?.coerceAtMost(state.termRange.endInclusive))
    }

    fun onTextTermFocusLost() {
        val term = state.term
        // A term left empty or outside the range is reset to the initial term, not to the nearest
        // bound, and no new load is started here.
        if (term == null || term !in state.termRange) {
            sendAction(DepositCreateAction.UpdateTerm(INITIAL_TERM.coerceIn(state.termRange)))
        }
    }

    /**
     * Each action replaces just one part of the state and keeps the rest.
     */
    override fun onUpdateState(viewAction: DepositCreateAction): DepositCreateViewState =
        when (viewAction) {
            is DepositCreateAction.UpdateAmount -> state.copy(
                amountText = viewAction.newTextAmount,
                amountSlider = viewAction.newSliderAmount
            )
            is DepositCreateAction.UpdateTerm -> state.copy(
                term = viewAction.newTerm
            )
            is DepositCreateAction.UpdateDepositConditions -> state.copy(
                depositConditions = viewAction.conditions
            )
        }

    /**
     * Payload for the details screen; accounts is never empty when posted from onContinueClicked.
     */
    class DetailsData(
        val conditions: DepositConditions.Conditions,
        val accounts: List<AccountEntity>,
        val incomingReaction: ReactionIncomingEntity?
    )

    companion object {
        private const val CODE_POSITION = 3
        private const val DEBOUNCE_DURATION = 300L
        private const val DEPOSIT_CODE = "deposit"
        private const val DEPOSIT_OFFER_CODE = "deposit_offer"
        private const val INITIAL_AMOUNT = 1_000_000
        private const val INITIAL_TERM = 31f
        private const val MAX_AMOUNT_LENGTH = 15
        /**
         * These fallbacks are what unparsable input is compared with when range checks are made.
         */
        private const val OUT_OF_RANGE_AMOUNT = 0L
        private const val OUT_OF_RANGE_TERM = 0f
        private const val SPECIAL_OFFER_CODE = "_SO"
        private const val ZERO = '0'
    }
}
