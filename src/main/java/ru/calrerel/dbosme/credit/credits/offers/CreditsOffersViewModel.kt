/*
 * Runs the credit offers screen. It loads offers for a fixed offerId and lets the user choose a
 * sum by typing or with a slider. It then reloads offers for that sum and, when the sum is valid,
 * emits a navigation event. UI events enter through onInteract, which starts loads in
 * loadOffersInfo and sends Actions; onUpdateState reduces each Action into the single ViewState
 * held by the base class. Every load first cancels all running children of viewModelScope, and
 * loads for a sum wait a debounce delay, so a newer sum replaces a pending one. The first load
 * starts from init with no sum.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.lifecycle.viewModelScope

import java.math.BigDecimal

import kotlin.math.roundToLong

import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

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
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.api.domain.model.IOfferInfo
import ru.calrerel.dbosme.credit.api.domain.model.IOffersInfo
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.data.model.OffersGlobalParams
import ru.calrerel.dbosme.credit.common.data.model.OffersInfoResponse
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.framework.utils.emptyString
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity

/**
 * productId is used only for analytics, and incomingReaction is passed unchanged into the
 * navigation event. The initial state is Loading.
 */
class CreditsOffersViewModel(
    private val offerId: String,
    private val productId: String,
    private val analyticsSender: IAnalyticsSender,
    private val interactor: EntityCreditInteractor,
    private val organizationStorage: OrganizationStorage,
    private val incomingReaction: ReactionIncomingEntity?
) : BaseStateViewModel<CreditsOffersViewModel.ViewState, CreditsOffersViewModel.Action>(ViewState.Loading) {

    companion object {

        /**
         * Debounce window in milliseconds. Each new sum starts a load that waits this long, and a
         * later change within that time cancels the waiting coroutine.
         */
        private const val SLIDER_VALUE_CHANGE_DELAY = 1000L
        /**
         * Slider step: slider values are rounded to the nearest multiple of this, so 1234567
         * becomes 1200000.
         */
        private const val ROUNDED_AMOUNT_VALUE = 100000
    }


    /**
     * One-off navigation requests, kept outside ViewState.
     */
    val event = SingleLiveEvent<Event>()

    /**
     * Read once at construction and copied into every Loaded state that ShowInfo builds.
     */
    private val userCanSign = organizationStorage.userCanSignEverything()

    init {
        loadOffersInfo()
    }

    /**
     * A null newAmount means a full load: full-screen loader, show analytics and a request without
     * a sum. A non-null value means an edited sum: page loader, then a delayed request for that
     * sum.
     */
    private fun loadOffersInfo(newAmount: String? = null) {
        sendAction(if (newAmount == null) Action.ShowInitLoader else Action.ShowSliderLoader)
        // This runs before launch, so the new coroutine is not affected, while an earlier sum load
        // still waiting in delay is dropped without sending a request.
        viewModelScope.coroutineContext.cancelChildren()
        viewModelScope.launch(handlerException(::onLoadOfferError)) {
            //При изменении значения слайдера ждем задержку и только затем отправляем запрос
            if (newAmount != null) {
                delay(SLIDER_VALUE_CHANGE_DELAY)
            } else {
                analyticsSender.sendEventMetrics(
                    eventCategory = EventCategory.APPLICATION,
                    eventAction = EventAction.SHOW,
                    eventActionElement = EventActionElement.SCREEN,
                    eventContent = EventContent.CREDITS_OFFERS,
                    productId = productId,
                    eventContext = "kredity",
                    actionGroup = EventActionGroup.NON_INTERACTIONS
                )

                // The first request passes no sum. The UpdateAmountAndClearError that follows
                // changes nothing while the state is not Loaded, because onUpdateState keeps it as
                // it is, so a fresh Loaded state has amount null and shows maxSum.
                val result = interactor.getOffersInfo(offerId, null)
                sendAction(Action.UpdateAmountAndClearError(newAmount = result.params.minSum.toString()))
                sendAction(Action.ShowInfo(offersInfo = result))
            }
            val amount = newAmount?.toBigDecimalOrNull()
            // This cast relies on the state being Loaded at this point: on a full load ShowInfo
            // has just been sent, and sum changes come from interactions handled only while
            // Loaded.
            val currentState = state as ViewState.Loaded
            // A sum that does not parse or is below minSum sends no request. For example, with
            // minSum 500000 the text "300000" only re-sends the current data so isPageLoading is
            // cleared. A full load (newAmount null) also ends here after its single request.
            if (amount == null || amount < currentState.data.params.minSum) {
                if (newAmount != null) sendAction(Action.ShowInfo(offersInfo = currentState.data))
                return@launch
            }

            val result = interactor.getOffersInfo(offerId, newAmount)
            // Stores the sum in BigDecimal's own string form, so "0500000" becomes "500000".
            sendAction(Action.UpdateAmountAndClearError(newAmount = amount.toString()))
            sendAction(Action.ShowInfo(offersInfo = result))
        }
    }

    /**
     * A failed load becomes ShowError with the error mapped to a screen error type.
     */
    private fun onLoadOfferError(error: BaseStateViewModel.Error) {
        sendAction(Action.ShowError(error.toErrorScreenType()))
    }

    /**
     * Reducer from Action to the next ViewState; Action is sealed, so the when covers every case.
     * Most branches act only on Loaded and return any other state unchanged.
     */
    override fun onUpdateState(viewAction: Action): ViewState =
        when (viewAction) {
            Action.ShowInitLoader -> ViewState.Loading
            // The page loader only overlays a loaded screen; during Loading or InitError nothing
            // changes.
            Action.ShowSliderLoader -> (state as? ViewState.Loaded)?.copy(isPageLoading = true) ?: state

            is Action.UpdateAmountAndClearError -> {
                (state as? ViewState.Loaded)?.let {
                    val newAmount = viewAction.newAmount
                    // Despite the action's name, the flag is recomputed: it is true when the sum
                    // is below minSum, and text that does not parse counts as zero, so "" with
                    // minSum 100000 sets it.
                    val amountBigDecimal = newAmount.toBigDecimalOrNull() ?: BigDecimal.ZERO

                    it.copy(
                        amount = newAmount,
                        showAmountError = amountBigDecimal < it.data.params.minSum
                    )
                } ?: state
            }

            Action.ShowAmountError -> {
                (state as? ViewState.Loaded)?.copy(showAmountError = true) ?: state
            }

            is Action.ShowInfo -> {
                (state as? ViewState.Loaded)?.copy(
                    data = viewAction.offersInfo,
                    userCanSign = userCanSign,
                    isPageLoading = false,
                    error = null
                ) ?: ViewState.Loaded(
                    data = viewAction.offersInfo,
                    userCanSign = userCanSign,
                    isPageLoading = false,
                    amount = null,
                    error = null
                )
            }

            is Action.ShowError -> {
                (state as? ViewState.Loaded)?.let {
                    // In Loaded, the error keeps minSum and maxSum with an empty offer list, so
                    // the slider range stays in place. Before any Loaded state, the error becomes
                    // a full-screen InitError.
                    it.copy(
                        data = OffersInfoResponse(
                            offers = emptyList(),
                            params = OffersGlobalParams(
                                minSum = it.data.params.minSum,
                                maxSum = it.data.params.maxSum
                            )
                        ),
                        isPageLoading = false,
                        error = viewAction.type
                    )
                } ?: ViewState.InitError(viewAction.type)
            }
        }

    /**
     * The field is updated at once, while the request waits for the delay in loadOffersInfo.
     */
    fun onInteract(interaction: Interaction) {
        when (interaction) {
            Interaction.OnRetryClicked -> {
                val currenState = state as? ViewState.Loaded
                // If no sum is stored (it was never edited, or the state is not Loaded), the
                // reload runs as a full load with the full-screen loader and no sum.
                loadOffersInfo(newAmount = currenState?.amount)
            }

            is Interaction.OnAmountChanged -> {
                val currentState = state as? ViewState.Loaded ?: return
                val newAmount = interaction.newAmount
                // The request and the field both use the value clamped to 0..maxSum; in the field,
                // text that does not parse becomes an empty string.
                val correctAmount = interaction.newAmount
                    .toBigDecimalOrNull()
                    ?.coerceIn(BigDecimal.ZERO, currentState.data.params.maxSum)
                    ?.toString()
                // Text that does not parse goes to loadOffersInfo as typed and ends without a
                // request. For example, with maxSum 5000000 the text "7000000" loads and shows
                // "5000000".
                loadOffersInfo(correctAmount ?: newAmount)

                sendAction(Action.UpdateAmountAndClearError(correctAmount ?: emptyString()))
            }

            is Interaction.OnSliderAmountChanged -> {
                // The Float is divided by the step, rounded half up to a Long and multiplied back:
                // 1250000 gives 12.5, then 13, then 1300000. The result is not clamped to minSum;
                // a rounded value below minSum gets no request in loadOffersInfo.
                val roundedAmount = BigDecimal
                    .valueOf(((interaction.newAmount / ROUNDED_AMOUNT_VALUE).roundToLong()) * ROUNDED_AMOUNT_VALUE)
                loadOffersInfo(roundedAmount.toString())
                sendAction(Action.UpdateAmountAndClearError(roundedAmount.toString()))
            }

            is Interaction.OnSendClicked -> {
                val stateHolder = state as? ViewState.Loaded ?: return

                // Valid means the stored sum, or maxSum when it is null, lies within
                // minSum..maxSum, where text that does not parse counts as zero.
                if (stateHolder.isAmountValid) {
                    val offerInfo = interaction.offerInfo
                    // currentAmount is the stored sum or, if there is none, this offer's own
                    // maxSum. toInt then drops any fraction, so "1500000.75" gives 1500000.
                    event.value = Event.NavigateToInfo(
                        info = OfferInfoModel(
                            offerInfo.offerId,
                            offerInfo.product,
                            offerInfo.isSuitable,
                            offerInfo.priority,
                            offerInfo.isFa,
                            offerInfo.minRate,
                            offerInfo.minSum,
                            offerInfo.maxSum,
                            offerInfo.terms,
                            offerInfo.imageTitle,
                            offerInfo.imageText,
                            offerInfo.activeColorCode,
                            offerInfo.passiveColorCode,
                            offerInfo.description,
                            offerInfo.collateral,
                            offerInfo.guarantee,
                            offerInfo.signing
                        ),
                        currentAmount = (stateHolder.amount ?: interaction.offerInfo.maxSum.toString()).toBigDecimal().toInt(),
                        incomingReaction = incomingReaction
                    )
                    // Analytics is sent only after the navigation event has been set.
                    launchWithIgnoreException {
                        analyticsSender.sendEventMetrics(
                            eventCategory = EventCategory.APPLICATION,
                            eventAction = EventAction.CLICK,
                            eventActionElement = EventActionElement.BUTTON,
                            eventLabel = "vybrat",
                            eventContent = EventContent.CREDITS_OFFERS,
                            productName = AnalyticsConstants.getEventProductName(interaction.offerInfo.product),
                            productId = interaction.offerInfo.product,
                            eventContext = "kredity",
                            actionGroup = EventActionGroup.INTERACTIONS
                        )
                    }
                } else {
                    // An invalid sum only raises the error flag; no navigation happens.
                    sendAction(Action.ShowAmountError)
                }
            }
        }
    }

    interface Event {
        /**
         * Carries the chosen offer copied field by field into OfferInfoModel, the sum as a whole
         * number and the incoming reaction.
         */
        class NavigateToInfo(
            val info: OfferInfoModel,
            val currentAmount: Int,
            val incomingReaction: ReactionIncomingEntity?
        ) : Event
    }

    interface ViewState : BaseViewState {

        data object Loading : ViewState

        class InitError(val type: ErrorScreenType) : ViewState

        /**
         * The derived fields below are computed in the constructor, so every copy recomputes them
         * from data and amount.
         */
        data class Loaded(
            val data: IOffersInfo,
            val showAmountError: Boolean = false,
            val userCanSign: Boolean = false,
            val isPageLoading: Boolean = false,
            val amount: String? = null,
            val error: ErrorScreenType? = null
        ) : ViewState {

            /**
             * This is the sum shown and checked when the user has entered none.
             */
            val initAmount: String = data.params.maxSum.toString()
            val sliderRange = data.params.minSum.toFloat()..data.params.maxSum.toFloat()
            /**
             * Text that does not parse gives 0f and is then pulled into the range, so "" puts the
             * slider at minSum.
             */
            val sliderAmount = ((amount ?: initAmount).toFloatOrNull() ?: 0f).coerceIn(sliderRange)

            val isAmountValid: Boolean = run {
                val min = data.params.minSum
                val max = data.params.maxSum
                val amountBigDecimal = (amount ?: initAmount).toBigDecimalOrNull() ?: BigDecimal.ZERO

                amountBigDecimal >= min && amountBigDecimal <= max
            }

            /**
             * True for a null offer list as well as an empty one.
             */
            val isEmpty = data.offers.isNullOrEmpty()
        }
    }

    /**
     * UI events handled by onInteract.
     */
    interface Interaction {

        data object OnRetryClicked : Interaction

        class OnAmountChanged(val newAmount: String) : Interaction

        class OnSliderAmountChanged(val newAmount: Float) : Interaction

        class OnSendClicked(val offerInfo: IOfferInfo) : Interaction
    }


    /**
     * Inputs to onUpdateState, sent only from this view model.
     */
    sealed interface Action : BaseAction {

        data object ShowInitLoader : Action

        data object ShowSliderLoader : Action

        class UpdateAmountAndClearError(val newAmount: String) : Action

        class ShowInfo(val offersInfo: IOffersInfo) : Action

        class ShowError(val type: ErrorScreenType) : Action

        data object ShowAmountError : Action
    }
}
