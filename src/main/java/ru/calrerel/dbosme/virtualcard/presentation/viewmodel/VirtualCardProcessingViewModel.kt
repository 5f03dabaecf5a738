/*
 * Drives a virtual card issue request screen by keeping one immutable state that holds the
 * processing data, the selected account and card system indexes, and three loading and error
 * flags. Public methods either turn user input into actions, which onUpdateState reduces into a
 * new state copy, or emit one-shot events for the view on event. preSign reads the current
 * indexes, hashes the request through the interactor, sends the hash and then emits a navigation
 * event built from the response. Any failure in that chain is turned into one of the error flags
 * by onPreSignError.
 */
package ru.calrerel.dbosme.virtualcard.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.reaction.api.domain.model.ReactionIncomingEntity
import ru.calrerel.dbosme.virtualcard.data.VirtualCardAvailableAccount
import ru.calrerel.dbosme.virtualcard.data.VirtualCardProcessingData
import ru.calrerel.dbosme.virtualcard.data.VirtualCardSystem
import ru.calrerel.dbosme.virtualcard.domain.IVirtualCardInteractor
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignData
import ru.calrerel.dbosme.virtualcard.domain.model.VirtualCardIssuePreSignResult

/**
 * The initial state wraps the given data with both indexes at zero and all flags false;
 * incomingReaction is never read here and is only passed along in the navigation event.
 */
class VirtualCardProcessingViewModel(
    private val data: VirtualCardProcessingData,
    private val interactor: IVirtualCardInteractor,
    private val analyticsSender: IAnalyticsSender,
    private val organizationStorage: OrganizationStorage,
    private val incomingReaction: ReactionIncomingEntity?,
) : BaseStateViewModel<VirtualCardProcessingViewModel.ProcessingViewState, VirtualCardProcessingViewModel.ProcessingAction>(
    ProcessingViewState(data)
) {

    /**
     * Runs once for each view model instance, so the screen-show analytics event is sent once even
     * if the view is recreated.
     */
    init {
        analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_\u0417\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u0432\u044b\u043f\u0443\u0441\u043a_-_\u043f\u043e\u043a\u0430\u0437"))
    }

    /**
     * Carries navigation, dialog and link requests to the view, kept apart from the persistent
     * state.
     */
    val event = SingleLiveEvent<ProcessingEvent>()

    /**
     * Network failures set isNetworkError and every other error sets resultError; both actions
     * also clear isPreSignLoading.
     */
    private fun onPreSignError(error: BaseStateViewModel.Error) {
        if (error is BaseStateViewModel.Error.NetworkError) sendAction(ProcessingAction.ShowNetworkError)
        else sendAction(ProcessingAction.ResultError)
    }

    /**
     * The index is stored unchecked, and preSign later uses it directly as a position in
     * availableAccounts.
     */
    fun onAccountSelected(newIndex: Int) {
        sendAction(ProcessingAction.ChangeAccount(newIndex))
    }

    fun onPaySysSelected(newIndex: Int) {
        sendAction(ProcessingAction.ChangeCardSystem(newIndex))
    }

    /**
     * Loading is shown before the coroutine starts, so the flag is set even while the request is
     * still being built.
     */
    fun preSign() {
        sendAction(ProcessingAction.ShowPreSignLoading)
        // Exceptions from building the request, hashing or the network call are all routed to
        // onPreSignError by the handler.
        viewModelScope.launch(handlerException(::onPreSignError)) {
            // This local shadows the data property, but its own initializer still reads the
            // property, because the local is not yet in scope there.
            val data = VirtualCardIssuePreSignData(
                orgId = organizationStorage.organizationId,
                cardType = data.cardTypeCode,
                method = DEFAULT_METHOD,
                cardAccountNumber = (data.availableAccounts[state.selectedAccountIndex]).accountNumber,
                cardSystem = data.cardSystems[state.selectedCardSystemIndex].cardSystem
            )
            // The request must be hashed first, because issuePreSign accepts only the hash and not
            // the request fields.
            val hash = interactor.calculateIssuePreSignHash(data)
            val response = interactor.issuePreSign(hash)
            with(response.result) {
                // This repeats the fields that were hashed, adding the session id and the otpId
                // and phone from the response. The account and system come from the hashed
                // request, not from state, which the user may change during both suspending calls.
                val preSignData = VirtualCardIssuePreSignResult(
                    orgId = organizationStorage.organizationId,
                    cardType = this@VirtualCardProcessingViewModel.data.cardTypeCode,
                    method = DEFAULT_METHOD,
                    cardAccountNumber = data.cardAccountNumber,
                    cardSystem = data.cardSystem,
                    crc = interactor.getSessionId(),
                    otpId = otpId,
                    phone = phone
                )
                // The view gets the full signed request along with the untouched incomingReaction.
                event.value = ProcessingEvent.NavigateToSmsConfirm(preSignData, incomingReaction)
            }
        }
    }

    /**
     * Each action returns a copy of the current state; for example, ShowPreSignLoading followed by
     * ShowNetworkError ends with loading false, network error true and result error false.
     */
    override fun onUpdateState(viewAction: ProcessingAction): ProcessingViewState = when (viewAction) {
        is ProcessingAction.ShowMainInfo -> with (state) {
            // Only data is replaced, and the selected indexes are kept, so they point at the same
            // positions in the new lists.
            copy(data = viewAction.data)
        }
        is ProcessingAction.ShowPreSignLoading -> with (state) {
            // Starting a new attempt clears both earlier error flags.
            copy(isPreSignLoading = true, isNetworkError = false, resultError = false)
        }
        is ProcessingAction.ChangeAccount -> with (state) {
            copy(selectedAccountIndex = viewAction.newIndex)
        }
        is ProcessingAction.ChangeCardSystem -> with (state) {
            copy(selectedCardSystemIndex = viewAction.newIndex)
        }
        is ProcessingAction.ShowNetworkError -> with (state) {
            copy(isPreSignLoading = false, isNetworkError = true, resultError = false)
        }
        is ProcessingAction.ResultError -> with (state) {
            copy(isPreSignLoading = false, isNetworkError = false, resultError = true)
        }
    }.exhaustive

    /**
     * Sends only an analytics event and does not change state.
     */
    fun sendConditionsInfoShow() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_\u0417\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u0432\u044b\u043f\u0443\u0441\u043a_\u043f\u043e\u0434\u0440\u043e\u0431\u043d\u0435\u0435 \u043f\u0440\u043e \u0442\u0430\u0440\u0438\u0444_\u043a\u043b\u0438\u043a"))
    }

    fun showAccountDialog() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_\u0417\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u0432\u044b\u043f\u0443\u0441\u043a_\u0412\u044b\u0431\u043e\u0440 \u0441\u0447\u0435\u0442\u0430_\u043a\u043b\u0438\u043a"))
        // The dialog gets the list and the current index straight from state, so it can mark the
        // current choice.
        event.value = ProcessingEvent.ShowAccountDialog(state.data.availableAccounts, state.selectedAccountIndex)
    }

    /**
     * Only passes the fixed conditions page address to the view.
     */
    fun showConditionsWeb() {
        event.value = ProcessingEvent.ShowConditionsWeb(WEB_URL)
    }

    /**
     * Only passes the fixed tariff document address to the view.
     */
    fun showInfoPdf() {
        event.value = ProcessingEvent.ShowInfoPdf(PDF_URL)
    }

    /**
     * Mirrors showAccountDialog for card systems, reading cardSystems and selectedCardSystemIndex.
     */
    fun showPaySysDialog() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0412\u0438\u0440\u0442 \u043a\u0430\u0440\u0442\u0430_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_\u0417\u0430\u044f\u0432\u043a\u0430 \u043d\u0430 \u0432\u044b\u043f\u0443\u0441\u043a_\u0412\u044b\u0431\u043e\u0440 \u041f\u0421_\u043a\u043b\u0438\u043a"))
        event.value = ProcessingEvent.ShowPaySysDialog(state.data.cardSystems, state.selectedCardSystemIndex)
    }

    /**
     * Both indexes default to zero, which selects the first account and card system; the reducer
     * leaves at most one of the three flags true.
     */
    data class ProcessingViewState(
        val data: VirtualCardProcessingData,
        val selectedAccountIndex: Int = 0,
        val selectedCardSystemIndex: Int = 0,
        val isPreSignLoading: Boolean = false,
        val isNetworkError: Boolean = false,
        val resultError: Boolean = false,
    ) : BaseViewState

    /**
     * Every state change goes through one of these actions, and onUpdateState must handle each of
     * them.
     */
    sealed interface ProcessingAction : BaseAction {

        class ShowMainInfo(val data: VirtualCardProcessingData): ProcessingAction

        object ShowPreSignLoading: ProcessingAction

        class ChangeAccount(val newIndex: Int): ProcessingAction

        class ChangeCardSystem(val newIndex: Int): ProcessingAction

        object ShowNetworkError: ProcessingAction

        object ResultError: ProcessingAction

    }

    /**
     * One-shot requests that the view handles by navigating, opening a dialog or opening a link.
     */
    sealed interface ProcessingEvent {

        class NavigateToSmsConfirm(
            val result: VirtualCardIssuePreSignResult,
            val incomingReaction: ReactionIncomingEntity?
        ): ProcessingEvent

        class ShowConditionsWeb(val webUrl: String): ProcessingEvent

        class ShowInfoPdf(val webUrl: String): ProcessingEvent

        class ShowAccountDialog(val availableAccounts: List<VirtualCardAvailableAccount>, val selectedAccountIndex: Int): ProcessingEvent

        class ShowPaySysDialog(val availablePaySys: List<VirtualCardSystem>, val selectedIndex: Int): ProcessingEvent

    }

    companion object {

        /**
         * Sent as the method in both the hashed request and the result passed to SMS confirmation.
         */
        const val DEFAULT_METHOD = "GiveCard"

        const val PDF_URL = "https://www.bank.example/upload/static/malomu-biznesu/tariff-docs/1/katalog-uslug-i-tarifov-dlya-klientov-malogo-biznesa-s-01-10-2022-1.pdf"

        const val WEB_URL = "https://www.bank.example/factory/malomu-biznesu/virtual_business_karta/"

    }

}
