/*
 * Drives a swipeable pager of a client's deposit accounts: the state is either a loaded list with
 * a selected position or one of two full-screen error screens, and user actions become analytics
 * events plus one-shot navigation events. Every state change goes through sendAction, whose action
 * onUpdateState turns into the next state. updateDeposits fetches the organization's deposits,
 * maps them to ClientAccount, keeps the previous selection by account number, and on failure
 * switches to a network or general error screen; onInternetRestored retries only from those
 * screens. Loads are registered in compositeJob so a newer refresh cancels an older one, and the
 * first state is built by getInitialState from the deposits passed to the constructor.
 */
package ru.calrerel.dbosme.deposits

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.data.AccountMapper
import ru.calrerel.dbosme.accounts.data.ClientAccount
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
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.deposit.api.domain.IDepositInteractor
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow

/**
 * The base class receives a DepositsLoaded built from the passed list, so the screen starts in the
 * loaded state before any network call is made.
 */
class DepositsViewModel(
    private val accountStatementInteractor: IAccountStatementInteractor,
    private val accountMapper: AccountMapper,
    private val pollManager: IPollManager,
    private val analyticsSender: IAnalyticsSender,
    private val organizationStorage: OrganizationStorage,
    private val depositInteractor: IDepositInteractor,
    initialDeposits: List<ClientAccount>,
    initialDepositNumber: String?,
    private var navigationId: Long,
    private val onboardingHelper: IOnboardingHelper,
) : BaseStateViewModel<DepositsViewModel.DepositsViewState, DepositsViewModel.DepositsViewAction>(
    getInitialState(initialDeposits, initialDepositNumber, accountStatementInteractor)
) {
    /**
     * Kept so onViewCreated can cancel an earlier onboarding request; it is never added to
     * compositeJob, so cancelCurrentJobs and updateDeposits leave it running.
     */
    private var onboardingJob: Job? = null

    /**
     * Starts at -1 and is set from the monotonic SystemClock.elapsedRealtime after each successful
     * load in updateDeposits.
     */
    private var lastSyncTime = -1L

    /**
     * Carries navigation and onboarding events to the screen; click handlers set value directly,
     * while the onboarding callback uses postValue.
     */
    val event = SingleLiveEvent<DepositsEvent>()

    /**
     * Cleared on the first onOperationsLoaded call and never set back, so that analytics event is
     * sent once per view model instance.
     */
    private var sendDepositsLoadEvent = true

    fun canUserSignActions(): Boolean {
        return organizationStorage.userCanSignEverything()
    }

    /**
     * Null whenever an error screen is shown, so every click handler built on it does nothing
     * there.
     */
    private fun getSelectedAccount(): ClientAccount? {
        return (state as? DepositsViewState.DepositsLoaded)?.selectedDepositAccount
    }

    /**
     * Also null when the selected entry is not flagged isDepositAccount, which turns the
     * deposit-only actions into no-ops for such entries.
     */
    private fun getSelectedDepositAccount(): ClientAccount? {
        return getSelectedAccount()?.takeIf { it.isDepositAccount }
    }

    /**
     * Reads the selected entry whatever its deposit flag; loadDeposits matches the reloaded list
     * on this number to keep the selection.
     */
    private fun getSelectedDepositAccountNumber(): String? {
        return getSelectedAccount()?.number
    }

    /**
     * Cancels the loads registered in compositeJob; the onboarding job is separate and is not
     * affected.
     */
    fun cancelCurrentJobs() {
        compositeJob.cancelAll()
    }

    fun hideSwipeToRefresh() {
        sendAction(DepositsViewAction.HideSwipeToRefresh)
    }

    /**
     * Pull-to-refresh is offered only while a list is shown; from the error screens a reload comes
     * through onInternetRestored.
     */
    fun isSwipeRefreshEnabled(): Boolean = state is DepositsViewState.DepositsLoaded

    /**
     * Runs inside the updateDeposits coroutine, so any exception from the interactor or mapper
     * reaches the handler that calls onAccountsLoadError instead of being caught here.
     */
    private suspend fun loadDeposits(): DepositsViewState.DepositsLoaded {
        val orgId = organizationStorage.organizationId
        val depositList = depositInteractor.getDepositsList(orgId)
        // Selection example: if account B was selected and the new list is [C, B], firstOrNull
        // finds B and indexOf gives 1; if B is no longer in the list, the fallback yields 0.
        val clientDeposits: List<ClientAccount> = accountMapper.mapDepositList(depositList)
        // Keep the currently selected account selected, otherwise fall back to the first one
        val selectedPosition = clientDeposits
            .firstOrNull { it.number == getSelectedDepositAccountNumber() }
            .let { clientDeposits.indexOf(it ?: clientDeposits[0]) }
        // isSwipeRefreshActive is copied from the current state so the spinner turned on by
        // ShowSwipeToRefresh stays on until updateStatement hides it.
        val currentState = state as? DepositsViewState.DepositsLoaded
        return DepositsViewState.DepositsLoaded(
            list = clientDeposits,
            selectedDepositPosition = selectedPosition,
            isSwipeRefreshActive = currentState?.isSwipeRefreshActive ?: false,
            accountStatementInteractor = accountStatementInteractor
        )
    }

    /**
     * Reached through handlerException when the load fails. cancelAll stops other loads so none
     * can replace the error screen afterwards. A network error only swaps the screen; any other
     * error is also reported to pollManager before the general error screen is shown.
     */
    private fun onAccountsLoadError(exception: BaseStateViewModel.Error) {
        compositeJob.cancelAll()

        when (exception) {
            BaseStateViewModel.Error.NetworkError -> sendAction(DepositsViewAction.ShowFullScreenNetworkError)
            else -> {
                pollManager.onGeneralError()
                sendAction(DepositsViewAction.ShowFullScreenGeneralError)
            }
        }
    }

    /**
     * Start of the interval reported as timeDuration; set at construction and reset at the start
     * of each swipe.
     */
    private var metricsStartTimeMs: Long = System.currentTimeMillis()

    /**
     * Runs in its own coroutine via launchWithIgnoreException; the duration is wall-clock
     * milliseconds since metricsStartTimeMs, for example a start of 10000 and a current time of
     * 10350 reports 350.
     */
    private fun sendAnalyticMetrics() {
        launchWithIgnoreException {
            analyticsSender.sendEventMetrics(
                eventCategory = EventCategory.INFO,
                eventAction = EventAction.SHOW,
                eventActionElement = EventActionElement.SCREEN,
                eventLabel = null,
                eventContent = EventContent.PARAMETERS,
                eventContext = null,
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs
            )
        }
    }

    /**
     * Does nothing unless a list is loaded; position indexes the current list. Order: analytics by
     * account kind, statement filter reset if the selection moves, the new selection with the
     * spinner forced off, then updateStatement without remote sync, which here only sends metrics.
     */
    fun onAccountSwiped(position: Int) {
        metricsStartTimeMs = System.currentTimeMillis()

        (state as? DepositsViewState.DepositsLoaded)?.let { currentState ->

            when {
                // Closed is checked first, so a closed deposit account gets only the
                // closed-account event and not the deposit one.
                currentState.list[position].isClosedAccount -> {
                    analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_-_\u043f\u043e\u043a\u0430\u0437"))
                }
                currentState.list[position].isDepositAccount -> {
                    analyticsSender.sendEvent(AnalyticsEvent("\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0434\u0435\u043f\u043e\u0437\u0438\u0442\u0430_\u0414\u0435\u043f\u043e\u0437\u0438\u0442_-_\u043f\u043e\u043a\u0430\u0437"))

                }
                else -> {}
            }

            // The statement filter is cleared only when the swipe lands on a different account;
            // returning to the same page keeps it.
            if (currentState.selectedDepositPosition != position) {
                accountStatementInteractor.clearFilter()
            }

            analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0431\u043e\u0440 \u0441\u0447\u0435\u0442\u0430_\u0421\u0447\u0435\u0442\u0430_\u0421\u0435\u043b\u0435\u043a\u0442 \u0441\u0447\u0435\u0442\u043e\u0432_\u043a\u043b\u0438\u043a"))
            // UpdateDepositPosition replaces the whole state with this copy, keeping the list and
            // moving only the selection.
            sendAction(
                DepositsViewAction.UpdateDepositPosition(
                    currentState.copy(
                        selectedDepositPosition = position,
                        isSwipeRefreshActive = false,
                        accountStatementInteractor = accountStatementInteractor,
                    )
                )
            )
            updateStatement(syncRemote = false)
        }
    }

    /**
     * The analytics event is always sent, but navigation happens only when the selection is a
     * deposit with both a number and a depositId; otherwise the click ends there.
     */
    fun onDepositInfoClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u041f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0434\u0435\u043f\u043e\u0437\u0438\u0442\u0430_\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f_\u043a\u043b\u0438\u043a"))
        getSelectedDepositAccount()?.let { selectedAccount ->
            selectedAccount.number?.let { number ->
                selectedAccount.depositAccountData?.depositId?.let { id ->
                    event.value = DepositsEvent.NavigateToDepositInfo(number, id)
                }
            }
        }
    }

    /**
     * Sends the whole loaded list together with the selected account, and only when the selection
     * is a deposit.
     */
    fun onDepositOperationsClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u041b\u0435\u043d\u0442\u0430 \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0439_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u0418\u0441\u0442\u043e\u0440\u0438\u044f \u043e\u043f\u0435\u0440\u0430\u0446\u0438\u0439_\u043a\u043b\u0438\u043a"))
        getSelectedDepositAccount()?.let { selectedAccount ->
            val currentState = state as? DepositsViewState.DepositsLoaded
            currentState?.let {
                event.value = DepositsEvent.NavigateToDepositOperationHistory(it.list, selectedAccount)
            }
        }
    }

    /**
     * isDepositAccount is passed as true because getSelectedDepositAccount has already filtered on
     * that flag; the account's currency is resolved through CurrencyUtils.findCurrency.
     */
    fun onDepositRequisitesClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u043a\u043b\u0438\u043a"))
        getSelectedDepositAccount()?.let { selectedAccount ->
            selectedAccount.number?.let { number ->
                event.value = DepositsEvent.NavigateToRequisites(
                    accountNumber = number,
                    isAccountClosed = selectedAccount.isClosedAccount,
                    isDepositAccount = true,
                    currency = CurrencyUtils.findCurrency(selectedAccount.currency),
                    accountType = selectedAccount.typeCode
                )
            }
        }
    }

    /**
     * Same guards and payload as onDepositRequisitesClicked, but emits the statement navigation
     * event.
     */
    fun onDepositStatementClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u0414\u0435\u043f\u043e\u0437\u0438\u0442_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u043a\u043b\u0438\u043a"))
        getSelectedDepositAccount()?.let { selectedAccount ->
            selectedAccount.number?.let { number ->
                event.value = DepositsEvent.NavigateToStatement(
                    accountNumber = number,
                    isAccountClosed = selectedAccount.isClosedAccount,
                    isDepositAccount = true,
                    currencyCode = CurrencyUtils.findCurrency(selectedAccount.currency),
                    accountType = selectedAccount.typeCode
                )
            }
        }
    }

    /**
     * Reloads only from an error screen; while a list is shown a restored connection triggers
     * nothing.
     */
    fun onInternetRestored() {
        if (state is DepositsViewState.FullScreenNetworkError || state is DepositsViewState.FullScreenGeneralError) {
            updateDeposits()
        }
    }

    /**
     * Only the first call sends the event; later calls find the flag cleared.
     */
    fun onOperationsLoaded() {
        if (sendDepositsLoadEvent) {
            sendDepositsLoadEvent = false
            analyticsSender.sendEvent(AnalyticsEvent("-_-_\u0413\u043b\u0430\u0432\u043d\u044b\u0439_-_\u043f\u043e\u043a\u0430\u0437 "))
        }
    }

    /**
     * All three deposit fields must be non-null or the click is ignored; each line reads the
     * current selection from state again.
     */
    fun onRefillDepositClicked() {
        val depositId = getSelectedDepositAccount()?.depositAccountData?.depositId ?: return
        val agreementNumber = getSelectedDepositAccount()?.depositAccountData?.agreementNumber ?: return
        val rate = getSelectedDepositAccount()?.depositAccountData?.depositRate ?: return
        event.value = DepositsEvent.NavigateToRefillDeposit(depositId, agreementNumber, rate)
    }

    /**
     * Uses getSelectedAccount rather than the deposit filter, so it applies to any selected entry;
     * the number and balance are unwrapped with !!.
     */
    fun onRestrictionsClicked() {
        val account = getSelectedAccount() ?: return
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f_\u0421\u0447\u0435\u0442\u0430_\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f_\u043a\u043b\u0438\u043a"))
        val restrictionFlow = RestrictionFlow.OriginalRestriction(
            accountNumber = account.number!!,
            currency = account.currency,
            typeTitle = account.typeTitle,
            accountBalance = account.balance!!
        )
        event.value = DepositsEvent.NavigateToRestrictions(restrictionFlow)
    }

    /**
     * Needs only depositId and agreementNumber on the selected deposit; unlike refill no rate is
     * read.
     */
    fun onTerminateDepositClicked() {
        val depositId = getSelectedDepositAccount()?.depositAccountData?.depositId ?: return
        val agreementNumber = getSelectedDepositAccount()?.depositAccountData?.agreementNumber ?: return
        event.value = DepositsEvent.NavigateToTerminateDeposit(depositId, agreementNumber)
    }

    /**
     * Cancelling first leaves at most one onboarding request in flight when the view is created
     * again. The helper hands the onboarding data and pages to the lambda, which posts them as a
     * ShowOnboarding event.
     */
    fun onViewCreated() {
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(
                isSubscription = false,
                pageId = OnboardPage.DEPOSIT
            ) { onboardData: OnboardData, items: List<OnboardInfo> ->
                event.postValue(DepositsEvent.ShowOnboarding(onboardData, items))
            }
        }
    }

    /**
     * Hides the spinner only after a remote sync while a list is shown; the screen metrics are
     * sent in every case.
     */
    internal fun updateStatement(syncRemote: Boolean) {
        val currentState = state as? DepositsViewState.DepositsLoaded
        if (currentState != null && syncRemote) {
            hideSwipeToRefresh()
        }
        sendAnalyticMetrics()
    }

    /**
     * Shows the spinner first, which changes nothing on an error screen because ShowSwipeToRefresh
     * only copies a DepositsLoaded, then cancels earlier loads so only the newest result is
     * applied. On success ShowDepositsHeader installs the list, lastSyncTime is stamped and
     * updateStatement(true) hides the spinner.
     */
    fun updateDeposits() {
        sendAction(DepositsViewAction.ShowSwipeToRefresh)

        compositeJob.cancelAll()

        val job: Job = viewModelScope.launch(handlerException(::onAccountsLoadError)) {
            // coroutineScope groups the steps in one scope, so a failure in any of them reaches
            // the handler passed to launch.
            coroutineScope {
                val depositAccounts: DepositsViewState.DepositsLoaded = loadDeposits()
                sendAction(DepositsViewAction.ShowDepositsHeader(depositAccounts))
                lastSyncTime = SystemClock.elapsedRealtime()
                updateStatement(syncRemote = true)
            }
        }
        // Registered so the next updateDeposits or a load error can cancel it through
        // compositeJob.
        compositeJob.add(job)
    }

    /**
     * New arguments replace the state only when navigationId differs, so receiving the same
     * navigation again keeps the user's current selection; metrics are sent either way.
     */
    fun updateInitialData(newNavigationId: Long, deposits: List<ClientAccount>, initialDepositNumber: String?) {
        if (navigationId != newNavigationId) {
            navigationId = newNavigationId
            sendAction(DepositsViewAction.UpdateDepositPosition(getInitialState(deposits, initialDepositNumber, accountStatementInteractor)))
        }
        sendAnalyticMetrics()
    }

    /**
     * Swipe-refresh and all account actions need DepositsLoaded; the two error objects carry no
     * data.
     */
    sealed interface DepositsViewState : BaseViewState {
        /**
         * The interactor is a constructor property, so it is part of equals and copy but cannot be
         * read from outside.
         */
        data class DepositsLoaded(
            val list: List<ClientAccount>,
            val selectedDepositPosition: Int,
            val isSwipeRefreshActive: Boolean,
            private val accountStatementInteractor: IAccountStatementInteractor
        ) : DepositsViewState {

            /**
             * Computed on every access from the index, so selectedDepositPosition has to be within
             * the list's bounds.
             */
            val selectedDepositAccount: ClientAccount
                get() {
                    return list[selectedDepositPosition]
                }

            val showDepositRestrictionsMessage: Boolean
                get() = selectedDepositAccount.hasBlocker

            /**
             * True for two or more accounts only.
             */
            val showPagerIndicator: Boolean
                get() = list.size > 1
        }

        object FullScreenGeneralError : DepositsViewState

        object FullScreenNetworkError : DepositsViewState
    }

    /**
     * Each action maps to exactly one next state in onUpdateState.
     */
    sealed interface DepositsViewAction : BaseAction {
        class ShowDepositsHeader(val newState: DepositsViewState.DepositsLoaded) : DepositsViewAction

        object ShowFullScreenNetworkError : DepositsViewAction

        object ShowFullScreenGeneralError : DepositsViewAction

        object ShowSwipeToRefresh : DepositsViewAction

        object HideSwipeToRefresh : DepositsViewAction

        class UpdateDepositPosition(val newState: DepositsViewState.DepositsLoaded) : DepositsViewAction
    }

    /**
     * One-shot events delivered through event, each carrying the arguments its target needs.
     */
    sealed interface DepositsEvent {
        class NavigateToReplenishByCard(
            val accountNumber: String
        ) : DepositsEvent

        class NavigateToBankFileList(
            val accountNumber: String
        ) : DepositsEvent

        class NavigateToCreditBid(
            val accountNumber: String
        ) : DepositsEvent

        class NavigateToCorpCards(
            val accountNumber: String,
            val cardAccountType: CardAccountType
        ) : DepositsEvent

        class NavigateToDeposit(
            val accountNumber: String,
            val currency: CurrencyCode,
            val accountType: AccountTypeCode
        ) : DepositsEvent

        class NavigateToRequisites(
            val accountNumber: String,
            val isAccountClosed: Boolean,
            val isDepositAccount: Boolean,
            val currency: CurrencyCode,
            val accountType: AccountTypeCode?
        ) : DepositsEvent

        class NavigateToStatement(
            val accountNumber: String,
            val isAccountClosed: Boolean,
            val isDepositAccount: Boolean,
            val currencyCode: CurrencyCode,
            val accountType: AccountTypeCode?
        ) : DepositsEvent

        class NavigateToDepositOperationHistory(
            val accountsList: List<ClientAccount>,
            val selectedAccount: ClientAccount
        ) : DepositsEvent

        class NavigateToDepositInfo(
            val accountNumber: String,
            val depositId: String
        ) : DepositsEvent

        class NavigateToRefillDeposit(
            val depositId: String,
            val agreementNumber: String,
            val rate: String
        ) : DepositsEvent

        class NavigateToRestrictions(val restrictionFlow: RestrictionFlow) : DepositsEvent

        class NavigateToTerminateDeposit(
            val depositId: String,
            val agreementNumber: String,
        ) : DepositsEvent

        class ShowOnboarding(
            val data: OnboardData,
            val list: List<OnboardInfo>
        ) : DepositsEvent
    }

    /**
     * The two spinner actions apply only to DepositsLoaded and yield null otherwise; the final ?:
     * then keeps the current state, so showing or hiding the spinner on an error screen changes
     * nothing.
     */
    override fun onUpdateState(viewAction: DepositsViewAction): DepositsViewState {
        val newState: DepositsViewState? = when (viewAction) {
            is DepositsViewAction.ShowDepositsHeader -> viewAction.newState
            DepositsViewAction.ShowFullScreenGeneralError -> DepositsViewState.FullScreenGeneralError
            DepositsViewAction.ShowFullScreenNetworkError -> DepositsViewState.FullScreenNetworkError
            is DepositsViewAction.UpdateDepositPosition -> viewAction.newState
            DepositsViewAction.HideSwipeToRefresh -> (state as? DepositsViewState.DepositsLoaded)?.copy(
                isSwipeRefreshActive = false
            )
            DepositsViewAction.ShowSwipeToRefresh -> (state as? DepositsViewState.DepositsLoaded)?.copy(
                isSwipeRefreshActive = true
            )
        }
        return newState.exhaustive ?: state
    }

    companion object {
        /**
         * Selects the account whose number equals initialDepositNumber, else position 0; with
         * numbers [A, B, C], B gives 1, while an unknown number gives 0. A null
         * initialDepositNumber matches the first account whose number is null, if any.
         */
        private fun getInitialState(
            deposits: List<ClientAccount>,
            initialDepositNumber: String?,
            accountStatementInteractor: IAccountStatementInteractor
        ): DepositsViewState.DepositsLoaded {
            val index = deposits.indexOfFirst { it.number == initialDepositNumber }
            return DepositsViewState.DepositsLoaded(
                list = deposits,
                selectedDepositPosition = if (index >= 0) index else 0,
                isSwipeRefreshActive = false,
                accountStatementInteractor = accountStatementInteractor,
            )
        }
    }
}
