/*
 * Drives a screen for cancelling a credit inquiry: it loads cancellation reasons on creation, lets
 * the user pick a reason and enter a description, checks them, then asks the interactor to cancel
 * and shows the result. View events arrive through onViewEvent, which turns them into actions
 * passed to sendAction, and onUpdateState derives each next state from the action and the current
 * state. Loading and cancelling run in viewModelScope under handlerExceptionWithRetry, whose error
 * callbacks move the screen into LoadError with a retry callback. One-off navigation goes out
 * through the event field, and analytics events are tagged with the product.
 */
package ru.calrerel.dbosme.credit.inquiry_cancel.presentation

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.credit.R
import ru.calrerel.dbosme.credit.common.AnalyticsConstants
import ru.calrerel.dbosme.credit.common.domain.EntityCreditInteractor
import ru.calrerel.dbosme.framework.compose.components.ErrorScreenType
import ru.calrerel.dbosme.framework.utils.ResourceProvider
import ru.calrerel.dbosme.reaction.api.domain.IReactionInteractor
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionType

internal class InquiryCancelViewModel(
    private val inquiryId: String,
    private val product: String,
    private val interactor: EntityCreditInteractor,
    private val resourceProvider: ResourceProvider,
    private val analyticsSender: IAnalyticsSender,
    private val reactionInteractor: IReactionInteractor,
    private val incomingReaction: ReactionIncomingEntity?,
    organizationStorage: OrganizationStorage
) : BaseStateViewModel<InquiryCancelViewState, InquiryCancelAction>(
    initialState = InquiryCancelViewState.LoadingReasons
) {
    /**
     * Carries one-off navigation (CloseFlow, NavigateBack) separately from the screen state.
     */
    val event = SingleLiveEvent<InquiryCancelEvent>()

    /**
     * Read once at construction and copied into each ReasonsLoaded state built by ShowReasons as
     * isSendEnabled.
     */
    private val sendEnabled = organizationStorage.userCanSignEverything()

    init {
        loadReasons()
    }

    fun onViewEvent(event: InquiryCancelViewEvent) {
        when (event) {
            is InquiryCancelViewEvent.OnCancelClicked -> {
                // A cancel click is dropped unless the current state is ReasonsLoaded; that state
                // is also what gets validated.
                val currentState = state as? InquiryCancelViewState.ReasonsLoaded ?: return
                onClickCancelAnalytics()
                cancelInquiry(currentState)
            }

            is InquiryCancelViewEvent.OnCloseClicked -> {
                // The flow reports success only when it is closed from the CancelSuccess state.
                this.event.value = InquiryCancelEvent.CloseFlow(
                    isSuccess = state is InquiryCancelViewState.CancelSuccess
                )
            }

            is InquiryCancelViewEvent.OnDescriptionChanged -> updateDescription(event.text)
            is InquiryCancelViewEvent.OnReasonSelected -> {
                sendAction(InquiryCancelAction.UpdateSelectedReasonAndHideError(event.index))
            }

            is InquiryCancelViewEvent.OnBackPressed -> {
                // This when has no else branch, so any state not matched below sends no event.
                when {
                    state is InquiryCancelViewState.CancelSuccess -> {
                        this.event.value = InquiryCancelEvent.CloseFlow(isSuccess = true)
                    }

                    state is InquiryCancelViewState.LoadError ||
                        state == InquiryCancelViewState.LoadingReasons ||
                        state is InquiryCancelViewState.ReasonsLoaded -> {
                        this.event.value = InquiryCancelEvent.NavigateBack
                    }
                }
            }
        }
    }

    private fun loadReasons() {
        sendAction(InquiryCancelAction.ShowReasonsLoader)
        // On failure, onLoadError receives a retry callback that runs loadReasons again, which
        // first shows the loader.
        viewModelScope.launch(handlerExceptionWithRetry(::onLoadError, ::loadReasons)) {
            val reasons = interactor.getInquiryCancelReasons()
            sendAction(InquiryCancelAction.ShowReasons(reasons))
            // This analytics event is sent only after the reasons were received and the state was
            // updated.
            onShowCancelSuccessAnalytics()
        }
    }

    private fun updateDescription(newDescription: String) {
        // Input longer than the cap is cut, so a 150-character text is stored as its first 100
        // characters.
        val descriptionSubstring = newDescription.take(DESCRIPTION_MAX_LENGTH)

        sendAction(
            InquiryCancelAction.UpdateDescriptionAndHideError(
                newDescription = descriptionSubstring
            )
        )
    }

    private fun cancelInquiry(currentState: InquiryCancelViewState.ReasonsLoaded) {
        // With no reason selected, the fields are flagged and no request is made.
        if (currentState.selectedReasonIndex == null) {
            sendAction(InquiryCancelAction.HighlightErrorReasons)
            return
        }

        // An index outside the reasons list stops the cancel silently, without flagging errors.
        val reason = currentState.reasons.getOrNull(currentState.selectedReasonIndex) ?: return
        // For example, a reason with requiresDescription set and an empty description is flagged
        // the same way as a missing reason.
        val requiresDescriptionError = reason.requiresDescription && currentState.description.isEmpty()
        if (requiresDescriptionError) {
            sendAction(InquiryCancelAction.HighlightErrorReasons)
            return
        }

        // The description is sent only for reasons that require it; otherwise null is passed even
        // if text was typed.
        val description = currentState.description.takeIf { reason.requiresDescription }
        sendAction(InquiryCancelAction.ShowCancellationLoader)

        // Retry runs cancelInquiry again with the same captured state, so validation repeats
        // against the values from the original click.
        viewModelScope.launch(handlerExceptionWithRetry(::onCancelError) { cancelInquiry(currentState) }) {
            interactor.cancelInquiry(
                inquiryId = inquiryId,
                cancelCode = reason.code,
                cancelDescription = description
            )
            // Reached only after interactor.cancelInquiry returned without throwing.
            launchWithIgnoreException {
                reactionInteractor.sendIncomingReaction(
                    incomingReaction,
                    ReactionType.APPLICATION_CANCEL
                )
            }
            // Success analytics and the success state come only after the cancel call and the
            // reaction step.
            successCancelRequestAnalytics()
            sendAction(InquiryCancelAction.ShowCancellationSuccess)
        }
    }

    private fun onCancelError(
        error: BaseStateViewModel.Error,
        retryCallback: () -> Unit
    ) {
        // Failure analytics is sent for every error kind before the error screen is shown.
        failedCancelRequestAnalytics()
        // NetworkError gets the network screen, and every other error kind gets a general screen
        // titled with the cancel-failure string.
        val errorTitle = when (error) {
            BaseStateViewModel.Error.NetworkError -> ErrorScreenType.NetworkError

            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError,
            is BaseStateViewModel.Error.BusinessError -> {
                ErrorScreenType.GeneralError(
                    title = resourceProvider.getString(R.string.credit_inquiry_cancel_fail_title)
                )
            }
        }

        sendAction(
            InquiryCancelAction.ShowError(
                error = errorTitle,
                retryCallback = retryCallback,
                isResultScreen = (error is BaseStateViewModel.Error.UnknownError)
            )
        )
    }

    /**
     * Actions that edit fields or flags apply only to ReasonsLoaded and leave any other state
     * unchanged, while ShowReasonsLoader, ShowReasons, ShowError and ShowCancellationSuccess
     * replace the state outright.
     */
    override fun onUpdateState(viewAction: InquiryCancelAction): InquiryCancelViewState {
        return when (viewAction) {
            is InquiryCancelAction.ShowReasonsLoader -> InquiryCancelViewState.LoadingReasons
            is InquiryCancelAction.ShowReasons -> InquiryCancelViewState.ReasonsLoaded(
                reasons = viewAction.reasonsList,
                isSendEnabled = sendEnabled
            )

            is InquiryCancelAction.UpdateSelectedReasonAndHideError ->
                (state as? InquiryCancelViewState.ReasonsLoaded)?.copy(
                    selectedReasonIndex = viewAction.newIndex,
                    showErrors = false
                ) ?: state

            is InquiryCancelAction.UpdateDescriptionAndHideError ->
                (state as? InquiryCancelViewState.ReasonsLoaded)?.copy(
                    description = viewAction.newDescription,
                    showErrors = false
                ) ?: state

            is InquiryCancelAction.HighlightErrorReasons ->
                (state as? InquiryCancelViewState.ReasonsLoaded)?.copy(showErrors = true) ?: state

            is InquiryCancelAction.ShowError -> InquiryCancelViewState.LoadError(
                type = viewAction.error,
                retryCallback = viewAction.retryCallback,
                isResultScreen = viewAction.isResultScreen
            )

            is InquiryCancelAction.ShowCancellationLoader ->
                (state as? InquiryCancelViewState.ReasonsLoaded)?.copy(showLoader = true) ?: state

            is InquiryCancelAction.ShowCancellationSuccess -> InquiryCancelViewState.CancelSuccess
        }
    }

    private fun onLoadError(
        error: BaseStateViewModel.Error,
        retryCallback: () -> Unit
    ) {
        // Unlike onCancelError, this sends no analytics, uses an untitled general error and passes
        // null for isResultScreen.
        val errorTitle = when (error) {
            BaseStateViewModel.Error.NetworkError -> ErrorScreenType.NetworkError
            else -> ErrorScreenType.GeneralError()
        }
        sendAction(
            InquiryCancelAction.ShowError(
                error = errorTitle,
                retryCallback = retryCallback,
                isResultScreen = null
            )
        )
    }

    private fun onShowCancelSuccessAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getRequestCancelShow(product))
        )
    }

    private fun onClickCancelAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getRequestCancelClick(product))
        )
    }

    private fun successCancelRequestAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getCancelScreenSuccessRequest(product))
        )
    }

    private fun failedCancelRequestAnalytics() {
        analyticsSender.sendEvent(
            AnalyticsEvent(AnalyticsConstants.getCancelScreenFailedRequest(product))
        )
    }

    companion object {
        /**
         * This is the cap that updateDescription applies to each edit of the description.
         */
        private const val DESCRIPTION_MAX_LENGTH = 100
    }
}
