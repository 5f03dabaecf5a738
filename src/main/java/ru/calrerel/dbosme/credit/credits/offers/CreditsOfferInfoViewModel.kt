/*
 * Backs a credit-offer screen where the user picks an amount and a term and sends an inquiry. View
 * input arrives through onInteract, which turns it into Actions passed to sendAction.
 * onUpdateState folds each Action into the current ViewState, and one-shot navigation goes out
 * through the event stream instead. The state starts as Loading, the init block moves it straight
 * to Loaded, and sending moves it to SaveSuccess or SaveError. Analytics and reaction calls run in
 * launchWithIgnoreException blocks next to these state changes.
 */
package ru.calrerel.dbosme.credit.credits.offers

import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlin.math.roundToInt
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
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.data.model.OfferInfoModel
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.Sending
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.ShowAmountError
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.ShowError
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.ShowInfo
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.ShowInitLoader
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.ShowSaveSuccess
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Action.UpdateSelectedMonthIndex
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Event.NavigateBack
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Event.NavigateToCall
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnAgreementClicked
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnAmountChanged
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnCallClicked
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnCloseClicked
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnMonthSelected
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnRetryClicked
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnSendClicked
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.Interaction.OnSliderAmountChanged
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.ViewState.Loaded
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.ViewState.Loading
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.ViewState.SaveError
import ru.calrerel.dbosme.credit.credits.offers.CreditsOfferInfoViewModel.ViewState.SaveSuccess
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

internal class CreditsOfferInfoViewModel(
    private val offerInfo: OfferInfoModel,
    private val offerAmount: Int,
    private val analyticsSender: IAnalyticsSender,
    private val organizationStorage: OrganizationStorage,
    private val incomingReaction: ReactionIncomingEntity?,
    private val creditInteractor: EntityCreditInteractor,
    private val reactionInteractor: IReactionInteractor
) : BaseStateViewModel<CreditsOfferInfoViewModel.ViewState, CreditsOfferInfoViewModel.Action>(
    Loading
) {
    /**
     * One-shot navigation and dialog events for the view. They are set with postValue, so they can
     * be sent from any thread.
     */
    private val event = SingleLiveEvent<Event>()

    /**
     * This is read once, when the view model is built, and every Loaded state made by ShowInfo
     * reuses it.
     */
    private val userCanSign = organizationStorage.userCanSignEverything()

    /**
     * This holds the last Loaded state that a send started from. A retry from SaveError has no
     * Loaded state to read, so it falls back to this one.
     */
    private var lastSentState: Loaded? = null

    init {
        // The state goes from Loading to Loaded at once. It uses the amount passed in as text, the
        // first term and no amount error, even when that amount is below minSum.
        sendAction(
            Action.ShowInfo(
                offerInfo = offerInfo,
                amount = offerAmount.toString()
            )
        )
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventContent = EventContent.FINAL_SCREEN,
                productName = AnalyticsConstants.getEventProductName(offerInfo.product),
                prCat = "kredity",
                productId = offerInfo.product,
                actionGroup = EventActionGroup.NON_INTERACTIONS
            )
        }
    }

    fun getEvent(): SingleLiveEvent<Event> = event

    /**
     * Builds "months_amount_rate" from the selected term, the entered amount and minRate. For
     * example, terms [12, 24], index 1 and text "500000" give "24_500000_" followed by the rate.
     * The amount must parse as an Int, so text like "500000.5" or "" returns null and the metric
     * is sent without a value.
     */
    private fun getEventMetricsValue(viewState: Loaded): String? {
        return try {
            val months = viewState.terms[viewState.selectedMonthIndex]
            val amount = viewState.textAmount.toInt()
            val rate = viewState.offerInfo.minRate
            "${months}_${amount}_${rate}"
        } catch (e: NumberFormatException) {
            null
        }
    }

    private fun onSaveError() {
        // Nothing happens unless the state is Loaded. The analytics value needs the Loaded fields,
        // and Sending only changes a Loaded state.
        val viewState = state as? Loaded ?: return
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventValue = getEventMetricsValue(viewState),
                eventContent = EventContent.ERROR,
                productName = AnalyticsConstants.getEventProductName(offerInfo.product),
                prCat = "kredity",
                productId = viewState.offerInfo.product,
                actionGroup = EventActionGroup.NON_INTERACTIONS
            )
        }
        // isSending is cleared on the Loaded state first. ShowError then replaces the whole state
        // with SaveError.
        sendAction(Action.Sending(false))
        sendAction(Action.ShowError)
    }

    /**
     * isRetry only changes the analytics of a successful send, which reports a retry instead of a
     * plain success.
     */
    private fun showErrorOrSendRequest(isRetry: Boolean = false) {
        val loadedState = state as? Loaded
        // The amount is checked only when the state is Loaded. Sending stops if the amount is
        // already flagged or is not a number. From SaveError this check is skipped and the saved
        // lastSentState is used as it is.
        if (loadedState != null && (loadedState.showAmountError || loadedState.textAmount.toBigDecimalOrNull() == null)) {
            sendAction(Action.ShowAmountError)
            return
        }
        // This marks the Loaded state as sending before the request starts. From SaveError,
        // Sending leaves the state as it is.
        sendAction(Action.Sending(true))
        // After a failed send the state is SaveError, not Loaded, so a retry reuses the last Loaded
        // state that was sent, keeping the values entered before the error.
        val currentState = (state as? Loaded)?.also { lastSentState = it } ?: lastSentState ?: Loaded(
            offerInfo = offerInfo,
            userCanSign = organizationStorage.userCanSignEverything(),
            isPageLoading = false,
            isSending = false
        )
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.CLICK,
                eventActionElement = EventActionElement.BUTTON,
                eventLabel = "otpravit_zayavku",
                eventValue = getEventMetricsValue(currentState),
                eventContent = EventContent.FINAL_SCREEN,
                productName = AnalyticsConstants.getEventProductName(offerInfo.product),
                prCat = "kredity",
                productId = offerInfo.product,
                actionGroup = EventActionGroup.NON_INTERACTIONS
            )
        }
        // Any exception thrown inside saveInquiry goes to onSaveError through the handler. This
        // includes a BigDecimal that cannot be parsed from textAmount.
        viewModelScope.launch(handlerException { onSaveError() }) {
            creditInteractor.saveInquiry(
                InquirySaveRequest(
                    organizationId = organizationStorage.organizationId,
                    product = offerInfo.product,
                    months = currentState.terms[currentState.selectedMonthIndex],
                    amount = BigDecimal(currentState.textAmount),
                    rate = currentState.offerInfo.minRate
                )
            )
            // On success, isSending is cleared before ShowSaveSuccess swaps the state to
            // SaveSuccess. The reverse order would leave Sending with no Loaded state to change.
            sendAction(Action.Sending(false))
            sendAction(Action.ShowSaveSuccess)
            // After a retry, the event is labelled as a retry with no value. After a first send,
            // it is a success carrying the months_amount_rate value.
            launchWithIgnoreException {
                reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
                analyticsSender.sendEventMetrics(
                    eventCategory = EventCategory.APPLICATION,
                    eventAction = EventAction.SHOW,
                    eventActionElement = EventActionElement.SCREEN,
                    eventLabel = if (isRetry) "povtorit" else null,
                    eventValue = if (isRetry) null else getEventMetricsValue(currentState),
                    eventContent = if (isRetry) EventContent.ERROR else EventContent.SUCCESS,
                    productName = AnalyticsConstants.getEventProductName(offerInfo.product),
                    prCat = "kredity",
                    productId = offerInfo.product,
                    actionGroup = if (isRetry) EventActionGroup.INTERACTIONS
                    else EventActionGroup.NON_INTERACTIONS
                )
            }
        }
    }

    /**
     * Maps each view interaction either to a state Action or to a one-shot Event. Sending and
     * retrying both go through the same validation and request path.
     */
    fun onInteract(interaction: Interaction) {
        when (interaction) {
            // Интеракции для вьюхи
            is OnAmountChanged -> sendAction(Action.UpdateAmountAndClearError(interaction.newAmount))
            is OnSliderAmountChanged -> sendAction(
                Action.UpdateAmountAndClearError(
                    BigDecimal.valueOf(
                        ((interaction.newAmount / ROUNDED_AMOUNT_VALUE).roundToInt() * ROUNDED_AMOUNT_VALUE).toLong()
                    ).toString()
                )
            )
            // Navigation and dialogs go out as events, so the ViewState does not change.
            OnCallClicked -> event.postValue(NavigateToCall)
            OnCloseClicked -> event.postValue(NavigateBack)
            is OnMonthSelected -> sendAction(Action.UpdateSelectedMonthIndex(interaction.index))
            // A retry has no extra setup. It differs from a first send only in how the success is
            // reported to analytics.
            OnSendClicked -> showErrorOrSendRequest()
            OnRetryClicked -> showErrorOrSendRequest(true)
            OnAgreementClicked -> event.postValue(Event.ShowAgreement)
        }
    }

    /**
     * Each branch that needs a Loaded state yields null when the state is not Loaded. The trailing
     * elvis then keeps the current state unchanged.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            // These three replace the whole state. Any entered amount or chosen term is dropped
            // from the state.
            ShowInitLoader -> Loading
            is ShowError -> SaveError
            ShowSaveSuccess -> SaveSuccess
            is Sending -> (state as? Loaded)?.copy(isSending = viewAction.isSending)
            is ShowInfo -> Loaded(
                viewAction.offerInfo,
                isPageLoading = false,
                userCanSign = userCanSign,
                textAmount = viewAction.amount
            )
            is UpdateSelectedMonthIndex -> (state as? Loaded)?.let { loaded ->
                loaded.copy(selectedMonthIndex = viewAction.index.coerceAtMost(loaded.terms.lastIndex))
            }
            is Action.UpdateAmountAndClearError -> (state as? Loaded)?.let { loaded ->
                val amount = viewAction.newTextAmount
                // The amount error is recomputed on every edit. Text that cannot be parsed counts
                // as zero. With minSum 100000, "50000" and "abc" both set the flag and "150000"
                // clears it. No upper bound is checked here.
                loaded.copy(
                    showAmountError = (amount.toBigDecimalOrNull()
                        ?: BigDecimal.ZERO) < offerInfo.minSum,
                    textAmount = amount
                )
            }
            // This only sets the flag. The next amount edit recomputes the flag.
            ShowAmountError -> (state as? Loaded)?.copy(showAmountError = true)
        } ?: state
    }

    /**
     * Loading is the first state, Loaded is the only editable one, and SaveError and SaveSuccess
     * are the outcomes of a send.
     */
    internal sealed interface ViewState : BaseViewState {
        /**
         * textAmount keeps the raw text the user typed, so invalid input stays visible. The slider
         * and term values below are derived from it and from offerInfo each time a copy is made.
         */
        data class Loaded(
            val offerInfo: IOfferInfo,
            val showAmountError: Boolean = false,
            val userCanSign: Boolean,
            val isPageLoading: Boolean,
            val isSending: Boolean = false,
            val textAmount: String = offerInfo.maxSum.toString(),
            val selectedMonthIndex: Int = 0
        ) : ViewState {
            /**
             * This slider range runs from minSum to maxSum as floats.
             */
            val sliderRange = offerInfo.minSum.toFloat()..offerInfo.maxSum.toFloat()
            /**
             * Typed text outside the range is clamped for the slider only. Text that cannot be
             * parsed puts the slider at minSum, while textAmount keeps the typed text.
             */
            val sliderAmount = (textAmount.toFloatOrNull() ?: 0f).coerceIn(sliderRange)
            /**
             * Each term that is not an integer becomes 1. The list keeps the same length as
             * offerInfo.terms, so selectedMonthIndex still points at the matching offer term.
             */
            val terms = offerInfo.terms.map { it.toIntOrNull() ?: 1 }
        }

        // Стартовое состояние
        data object Loading : ViewState
        data object SaveError : ViewState
        data object SaveSuccess : ViewState
    }


    // Экшены для вью модели
    sealed interface Action : BaseAction {
        /**
         * This carries the offer and the starting amount text, and builds a fresh Loaded state
         * from them.
         */
        class ShowInfo(
            val offerInfo: IOfferInfo,
            val amount: String
        ) : Action

        /**
         * This toggles isSending on a Loaded state and leaves other states unchanged.
         */
        class Sending(val isSending: Boolean) : Action

        data object ShowInitLoader : Action
        data object ShowAmountError : Action
        data object ShowError : Action
        data object ShowSaveSuccess : Action
        /**
         * This replaces the amount text and recomputes showAmountError against minSum.
         */
        class UpdateAmountAndClearError(val newTextAmount: String) : Action

        /**
         * This index is capped at the last term when the state is updated.
         */
        class UpdateSelectedMonthIndex(val index: Int) : Action
    }

    // Одноразовые события для вью
    internal sealed interface Event {
        data object NavigateBack : Event
        data object NavigateToCall : Event
        data object ShowAgreement : Event
    }

    // Интеракты вью для вью модели
    sealed interface Interaction {

        data object OnCloseClicked : Interaction
        data object OnSendClicked : Interaction
        data object OnAgreementClicked : Interaction
        data object OnRetryClicked : Interaction
        data object OnCallClicked : Interaction
        class OnMonthSelected(val index: Int) : Interaction
        class OnAmountChanged(val newAmount: String) : Interaction
        /**
         * Raw slider value. onInteract rounds it to the nearest ROUNDED_AMOUNT_VALUE, so 1234567.0
         * becomes 12 steps, which gives "1200000".
         */
        class OnSliderAmountChanged(val newAmount: Float) : Interaction

    }

    companion object {
        /**
         * Step used when rounding slider amounts, so the slider produces only multiples of this
         * value.
         */
        private const val ROUNDED_AMOUNT_VALUE = 100000
    }
}
