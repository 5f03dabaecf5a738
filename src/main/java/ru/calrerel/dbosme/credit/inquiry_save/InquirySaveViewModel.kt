/*
 * Saves a credit inquiry as soon as the view model is created and drives a three-state screen from
 * the result. saveRequest moves the state to Loading and calls the interactor, then posts
 * ShowSuccess, or ShowError through onSaveError when the call throws. onUpdateState turns each
 * action into the next state and fires the request analytics. onViewEvent reads that state to
 * choose back, close and retry behaviour, and passes navigation to the view through event.
 */
package ru.calrerel.dbosme.credit.inquiry_save

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.EventAction
import ru.calrerel.dbosme.analytics.api.EventActionElement
import ru.calrerel.dbosme.analytics.api.EventActionGroup
import ru.calrerel.dbosme.analytics.api.EventCategory
import ru.calrerel.dbosme.analytics.api.EventContent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.credit.common.presentation.CreditsOfferInfo
import ru.calrerel.dbosme.credit.overdraft.offer.InquirySaveRequest
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.compose.components.toErrorScreenType
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

/**
 * @param incomingReaction - цель для отправки откликов об отправке анкеты или об ошибке отправки
 */
internal class InquirySaveViewModel(
    val request: InquirySaveRequest,
    val interactor: EntityCreditInteractor,
    private val creditsOfferInfo: CreditsOfferInfo?,
    private val analyticsSender: IAnalyticsSender,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?
) : BaseStateViewModel<InquirySaveViewState, InquirySaveAction>(initialState = InquirySaveViewState.Loading) {

    /**
     * The save starts here, before event on the line below is initialised, so nothing reached from
     * saveRequest may touch event.
     */
    init {
        saveRequest()
    }

    /**
     * One-shot navigation events for the view: NavigateBack, or CloseScreen with the success flag.
     */
    val event = SingleLiveEvent<InquirySaveEvent>()

    /**
     * The coroutine exception handler calls this when saving fails. The error reaction and
     * error-screen metrics go through launchWithIgnoreException, and then the screen gets
     * ShowError. isResultScreen is true only for Error.BusinessError.
     */
    private fun onSaveError(e: Error) {
        launchWithIgnoreException {
            reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_ERROR)
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.APPLICATION,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventValue = creditsOfferInfo?.eventMetricsValue,
                eventContent = EventContent.ERROR,
                productId = creditsOfferInfo?.productId,
                productName = creditsOfferInfo?.productName,
                prCat = "kredity",
                actionGroup = EventActionGroup.NON_INTERACTIONS
            )
        }
        sendAction(
            InquirySaveAction.ShowError(
                type = e.toErrorScreenType(),
                isResultScreen = e is Error.BusinessError
            )
        )
    }

    /**
     * Serves both the first attempt and every retry. ShowLoader comes first and returns the screen
     * to Loading, so back presses are ignored while the call runs.
     */
    private fun saveRequest(isRetry: Boolean = false) {
        sendAction(InquirySaveAction.ShowLoader)
        // If saveInquiry throws, the handler routes to onSaveError, and the success reaction,
        // metrics and ShowSuccess below are skipped.
        viewModelScope.launch(handlerException(::onSaveError)) {
            interactor.saveInquiry(request)
            launchWithIgnoreException {
                reactionInteractor.sendIncomingReaction(incomingReaction, ReactionType.APPLICATION_SEND)
                // A retried success is reported differently: label povtorit, content ERROR, the
                // INTERACTIONS group and no event value. A first-attempt success sends SUCCESS,
                // NON_INTERACTIONS and the offer's metrics value. Offer fields are null when
                // creditsOfferInfo is null.
                analyticsSender.sendEventMetrics(
                    eventCategory = EventCategory.APPLICATION,
                    eventAction = EventAction.SHOW,
                    eventActionElement = EventActionElement.SCREEN,
                    eventLabel = if (isRetry) "povtorit" else null,
                    eventValue = if (isRetry) null else creditsOfferInfo?.eventMetricsValue,
                    eventContent = if (isRetry) EventContent.ERROR else EventContent.SUCCESS,
                    productId = creditsOfferInfo?.productId,
                    productName = creditsOfferInfo?.productName,
                    prCat = "kredity",
                    actionGroup = if (isRetry) EventActionGroup.INTERACTIONS else EventActionGroup.NON_INTERACTIONS
                )
            }
            sendAction(InquirySaveAction.ShowSuccess)
        }
    }

    private fun sendRequestFailAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = AnalyticsConstants.getRequestFail(request.product)
            )
        )
    }

    private fun sendRequestSuccessAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                eventName = AnalyticsConstants.getRequestSuccess(request.product)
            )
        )
    }

    fun onViewEvent(viewEvent: InquirySaveViewEvent) {
        when (viewEvent) {
            InquirySaveViewEvent.OnBackPressed -> {
                // Back is ignored while Loading. After an error it navigates back, and after
                // success it closes the screen with isSuccess true.
                val isSuccess = when (state) {
                    InquirySaveViewState.Loading -> return
                    is InquirySaveViewState.SaveError -> false
                    InquirySaveViewState.SaveSuccess -> true
                }
                event.value = if (isSuccess) {
                    InquirySaveEvent.CloseScreen(isSuccess = true)
                } else {
                    InquirySaveEvent.NavigateBack
                }
            }
            is InquirySaveViewEvent.OnClosePressed -> {
                // Close works in every state, Loading included, and reports success only when the
                // state is SaveSuccess.
                val isSuccess = state is InquirySaveViewState.SaveSuccess
                event.value = InquirySaveEvent.CloseScreen(isSuccess = isSuccess)
            }
            InquirySaveViewEvent.OnRetryPressed -> {
                saveRequest(isRetry = true)
            }
        }
    }

    override fun onUpdateState(viewAction: InquirySaveAction): InquirySaveViewState =
        when (viewAction) {
            is InquirySaveAction.ShowError -> {
                // The fail event goes out only for GeneralError. A NetworkError, for example,
                // reaches SaveError without it.
                if (viewAction.type is ErrorScreenType.GeneralError) {
                    sendRequestFailAnalytics()
                }
                InquirySaveViewState.SaveError(viewAction.type, viewAction.isResultScreen)
            }
            InquirySaveAction.ShowLoader -> {
                InquirySaveViewState.Loading
            }
            InquirySaveAction.ShowSuccess -> {
                // Sent each time ShowSuccess is reduced, in addition to the metrics sent from
                // saveRequest.
                sendRequestSuccessAnalytics()
                InquirySaveViewState.SaveSuccess
            }
        }
}
