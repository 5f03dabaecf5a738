/*
 * Drives the accounts screen: it loads the client's accounts through the interactor, maps them for
 * display and keeps one account selected, and it turns button taps into analytics events plus
 * one-shot navigation events. Every state change goes through sendAction, which hands the action
 * to onUpdateState to get the next view state. Methods read the current state right after sending,
 * so the order of sendAction calls matters. Loads run in coroutines tracked by compositeJob, and a
 * new load or a load error cancels the earlier ones. The selected account is never stored on its
 * own but always read from the AccountsLoaded state, so most handlers do nothing while a skeleton
 * or error screen is shown.
 */
package ru.calrerel.dbosme.accounts.viewmodel

import android.os.SystemClock
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.calrerel.dbosme.accounts.analytics.AccountsConstants
import ru.calrerel.dbosme.accounts.api.domain.IAccountStatementInteractor
import ru.calrerel.dbosme.accounts.api.domain.IAccountsInteractor
import ru.calrerel.dbosme.accounts.data.AccountMapper
import ru.calrerel.dbosme.accounts.data.ClientAccount
import ru.calrerel.dbosme.accounts.view.AccountsCompositeEvent
import ru.calrerel.dbosme.accounts.view.AccountsCompositeViewAction
import ru.calrerel.dbosme.accounts.view.AccountsCompositeViewState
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
import ru.calrerel.dbosme.core.domain.AccountTypeCode
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.corpcards.api.CardAccountType
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.base.CurrencyCode
import ru.calrerel.dbosme.framework.utils.CurrencyUtils
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.polls.api.domain.IPollManager
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.restrictions.api.model.RestrictionFlow

/**
 * Starts in AccountsLoadingSkeleton. The statement interactor is put into each AccountsLoaded
 * state built here, so the state carries it along with the list.
 */
class AccountsCompositeViewModel(
    private val accountsInteractor: IAccountsInteractor,
    private val accountStatementInteractor: IAccountStatementInteractor,
    private val accountMapper: AccountMapper,
    private val pollManager: IPollManager,
    private val analyticsSender: IAnalyticsSender,
    private val featureToggleManager: IFeatureToggleManager,
    private val organizationStorage: OrganizationStorage,
    private val onboardingHelper: IOnboardingHelper,
) : BaseStateViewModel<AccountsCompositeViewState, AccountsCompositeViewAction>(AccountsCompositeViewState.AccountsLoadingSkeleton) {

    /**
     * Holds the latest onboarding coroutine, so a newer selection can cancel a pending request
     * before its callback posts an event.
     */
    private var onboardingJob: Job? = null
    /**
     * Elapsed realtime of the last successful accounts load, or -1 until the first one completes.
     */
    private var lastSyncTime = -1L
    /**
     * Null whenever state is not AccountsLoaded, so every handler that starts with
     * selectedAccount?.let does nothing on skeleton and error screens.
     */
    private val selectedAccount: ClientAccount? get() = (state as? AccountsCompositeViewState.AccountsLoaded)?.selectedAccount

    /**
     * One-shot commands the view must handle once, such as navigation and statement reloads, kept
     * apart from the persistent state.
     */
    val event = SingleLiveEvent<AccountsCompositeEvent>()

    private val selectedAccountNumber get() = selectedAccount?.number

    /**
     * Makes the screen-shown analytics event in onOperationsLoaded fire only once per ViewModel
     * instance.
     */
    private var sendAccountsLoadEvent = true
    /**
     * Start of the interval reported by sendAnalyticMetrics. It is reset on construction, on each
     * account swipe and when swipe-to-refresh starts. For example, a reset at 10000 ms and
     * operations loaded at 10750 ms report a duration of 750.
     */
    private var metricsStartTimeMs = System.currentTimeMillis()

    /**
     * Recomputed on every read. It is true only when the toggle is on, the selected account is
     * RKO, the current organization is an individual entrepreneur and the user's rights allow card
     * refill. A missing organization counts as false, and having no selected account fails the RKO
     * check.
     */
    private val isFeatureReplenishmentByCardEnabled: Boolean
            inline get() {
                val featureEnabled = featureToggleManager.isFeatureEnabled("android_replenishment_by_card")
                val isRkoAccount = selectedAccount?.typeCode == AccountTypeCode.RKO
                val canRefillByCard = !organizationStorage.userRights.canNotRefillByCard
                return featureEnabled && isRkoAccount &&
                        (organizationStorage.currentOrganization?.isIndividualEntrepreneur ?: false) &&
                        canRefillByCard
            }

    /**
     * Uses List equality, so a list with equal accounts in the same order counts as unchanged. Any
     * state other than AccountsLoaded counts as new.
     */
    private fun isNewList(newList: List<ClientAccount>): Boolean {
        return if (state is AccountsCompositeViewState.AccountsLoaded)
            (state as AccountsCompositeViewState.AccountsLoaded).list != newList else true
    }

    /**
     * Keeps the user's selection across a reload by matching the account number. If that number is
     * gone or nothing was selected, the first account is chosen. For example, a matching number at
     * index 2 gives position 2, and no match gives 0. An empty mapped list makes uiList[0] throw
     * inside the calling coroutine. The banner is dropped for closed accounts, and the current
     * swipe-refresh flag is carried over.
     */
    private suspend fun loadAccountOrganization(): AccountsCompositeViewState.AccountsLoaded {
        val accountOrganization = accountsInteractor.getAccounts()
        val uiList = accountMapper.mapAccountList(accountOrganization)
        val selectedItem =
            uiList.firstOrNull { it.number == selectedAccountNumber } ?: uiList[0] //fallback to first element after update
        val selectedItemPosition = uiList.indexOf(selectedItem)
        val banner = selectedItem.bankFileBanner.takeIf { !selectedItem.isClosedAccount }
        return AccountsCompositeViewState.AccountsLoaded(
            uiList,
            selectedItemPosition,
            banner,
            (state as? AccountsCompositeViewState.AccountsLoaded)?.isSwipeRefreshActive ?: false,
            accountStatementInteractor,
        )
    }

    /**
     * Cancels all tracked jobs first. A network failure then gets the network error screen.
     * Business, SSO and unknown errors notify the poll manager and get the general error screen.
     * Both screens let onInternetRestored start a new load.
     */
    private fun onAccountsLoadError(error: BaseStateViewModel.Error) {
        compositeJob.cancelAll()
        val action: AccountsCompositeViewAction = when (error) {
            BaseStateViewModel.Error.NetworkError -> {
                AccountsCompositeViewAction.ShowFullScreenNetworkError
            }
            is BaseStateViewModel.Error.BusinessError,
            is BaseStateViewModel.Error.SsoError,
            is BaseStateViewModel.Error.UnknownError -> {
                pollManager.onGeneralError()
                AccountsCompositeViewAction.ShowFullScreenGeneralError
            }
        }
        sendAction(action)
    }

    /**
     * Stops every coroutine registered in compositeJob, including an accounts load in flight. The
     * onboarding job is launched outside compositeJob and keeps running.
     */
    fun cancelCurrentJobs() {
        compositeJob.cancelAll()
    }

    /**
     * Shows either a refresh indicator over the existing data or a full skeleton. It then cancels
     * any earlier load, so only the newest result lands, and loads in viewModelScope with
     * handlerException(::onAccountsLoadError). The job is registered in compositeJob so that later
     * calls and cancelCurrentJobs can stop it.
     */
    fun getAccounts(swipeToRefresh: Boolean) {
        sendAction(
            if (swipeToRefresh) {
                AccountsCompositeViewAction.ShowAccountsSwipeToRefresh
            } else {
                AccountsCompositeViewAction.ShowFullScreenSkeleton
            }
        )
        compositeJob.cancelAll()
        val job = viewModelScope.launch(handlerException(::onAccountsLoadError)) {
            val uiState = loadAccountOrganization()
            // updateStatement reads state, so the loaded state has to be sent first.
            // Otherwise it would see the previous state, or return early if that state is not
            // AccountsLoaded.
            sendAction(AccountsCompositeViewAction.ShowAccountsHeader(uiState))
            lastSyncTime = SystemClock.elapsedRealtime()
            // Emits UpdateStatement with the same refresh flag, so the statement part reloads for
            // the selection just restored.
            updateStatement(swipeToRefresh)
        }
        compositeJob.add(job)
    }

    /**
     * Throws NullPointerException when state is not AccountsLoaded, so call it only after accounts
     * have loaded.
     */
    fun getSelectedAccountType(): AccountTypeCode? {
        return selectedAccount!!.typeCode
    }

    /**
     * Pull-to-refresh is allowed only while accounts are shown, not on skeleton or error screens.
     */
    fun isSwipeRefreshEnabled(): Boolean {
        if (state !is AccountsCompositeViewState.AccountsLoaded) {
            return false
        }
        return true
    }

    /**
     * position must index into the loaded list, and an out-of-range value throws. When accounts
     * are not loaded, the only effect is resetting the metrics timer.
     */
    fun onAccountSwiped(position: Int) {
        val loadedState = state as? AccountsCompositeViewState.AccountsLoaded
        if (loadedState != null) {
            if (loadedState.list[position].isClosedAccount) {
                analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_-_\u043f\u043e\u043a\u0430\u0437"))
            }
            // The statement filter is cleared only when the selection actually changes, so swiping
            // back to the same position keeps the filter.
            if (loadedState.selectedAccountPosition != position) {
                accountStatementInteractor.clearFilter()
            }
            analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u0431\u043e\u0440 \u0441\u0447\u0435\u0442\u0430_\u0421\u0447\u0435\u0442\u0430_\u0421\u0435\u043b\u0435\u043a\u0442 \u0441\u0447\u0435\u0442\u043e\u0432_\u043a\u043b\u0438\u043a"))
            // Rebuilds the state for the new position, with the banner re-derived from the newly
            // selected account and the refresh indicator off. This state must be sent before
            // updateStatement and showOnboarding, because both read selectedAccount from state.
            val updatedState = loadedState.copy(
                selectedAccountPosition = position,
                bankFileBanner = loadedState.list[position].let { account -> account.bankFileBanner.takeIf { !account.isClosedAccount } },
                isSwipeRefreshActive = false,
                accountStatementInteractor = accountStatementInteractor,
            )
            sendAction(AccountsCompositeViewAction.UpdateAccountPosition(updatedState))
            updateStatement(false)
            showOnboarding()
        }
        // Runs even when accounts are not loaded, so the next metrics duration is measured from
        // the last swipe.
        metricsStartTimeMs = System.currentTimeMillis()
    }

    fun onAutofillButtonClicked() {
        event.value = AccountsCompositeEvent.NavigateToTaxBoxAutofill
    }

    fun onBankFileBannerClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041a\u0430\u0440\u0442\u043e\u0442\u0435\u043a\u0430_\u0421\u0447\u0435\u0442\u0430_\u041a\u0430\u0440\u0442\u043e\u0442\u0435\u043a\u0430_\u043a\u043b\u0438\u043a"))

        // Nothing navigates when no account is selected or its number is null, but the analytics
        // event is sent either way.
        selectedAccountNumber?.let { event.value = AccountsCompositeEvent.NavigateToBankFileList(it) }
    }

    /**
     * An account that already has cards opens the card list, and any other account goes to card
     * issuing.
     */
    fun onCardButtonClicked() {
        selectedAccount?.let {
            if (it.hasCards) {
                onCorpCardsButtonClicked()
            } else {
                onCreateCardButtonClicked()
            }
        }
    }

    /**
     * The checks run in order. Tax box accounts go straight to their own deposit screen. Next, the
     * card-replenishment gate opens a method chooser. Otherwise QR replenishment opens directly.
     * The deposit analytics event is sent after whichever branch ran, so the QR path sends two
     * events.
     */
    fun onDepositButtonClicked() {
        if (selectedAccount?.isTaxBoxAccount == true) {
            event.value = AccountsCompositeEvent.NavigateToTaxBoxDeposit
        } else if (isFeatureReplenishmentByCardEnabled) {
            event.value = AccountsCompositeEvent.ShowChooseReplenishmentMethodSheet
        } else {
            onReplenishByQrButtonClicked()
        }
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041f\u043e\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0435_\u0421\u0447\u0435\u0442\u0430_\u041f\u043e\u043f\u043e\u043b\u043d\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"))
    }

    /**
     * Reloads only from a full-screen error. A loaded screen or a skeleton is left as it is.
     */
    fun onInternetRestored() {
        if (state is AccountsCompositeViewState.FullScreenNetworkError
            || state is AccountsCompositeViewState.FullScreenGeneralError
        ) {
            getAccounts(false)
        }
    }

    /**
     * Called each time operations finish loading. The metrics go out every time, but the
     * screen-shown event goes out only once.
     */
    fun onOperationsLoaded() {
        if (sendAccountsLoadEvent) {
            sendAccountsLoadEvent = false
            analyticsSender.sendEvent(AnalyticsEvent("-_-_\u0413\u043b\u0430\u0432\u043d\u044b\u0439_-_\u043f\u043e\u043a\u0430\u0437 "))
        }
        sendAnalyticMetrics()
    }

    fun onOriginalRestrictionsClicked() {
        selectedAccount?.let {
            analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f_\u0421\u0447\u0435\u0442\u0430_\u041e\u0433\u0440\u0430\u043d\u0438\u0447\u0435\u043d\u0438\u044f_\u043a\u043b\u0438\u043a"))
            val typeTitle = it.typeTitle
            val currency = it.currency
            // number and balance are asserted non-null here, and a null in either throws
            // NullPointerException.
            val number = it.number!!
            val balance = it.balance!!
            val typeAccountRestriction = RestrictionFlow.OriginalRestriction(number, currency, typeTitle, balance)
            event.value = AccountsCompositeEvent.NavigateToRestrictions(typeAccountRestriction)
        }
    }

    /**
     * The analytics event is sent even when no account is selected or its number is null, and in
     * those cases nothing navigates.
     */
    fun onReplenishByCardButtonClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041f\u043e\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0435_\u0421\u0447\u0435\u0442\u0430_\u0428\u0442\u043e\u0440\u043a\u0430 \u0441 \u0431\u0430\u043d\u043a\u043e\u0432\u0441\u043a\u043e\u0439 \u043a\u0430\u0440\u0442\u044b_\u043a\u043b\u0438\u043a"))
        selectedAccount?.let {
            val accountNumber = it.number
            if (accountNumber != null) {
                event.value = AccountsCompositeEvent.NavigateToReplenishByCard(accountNumber)
            }
        }
    }


    /**
     * Along with the number, it passes the currency that CurrencyUtils finds for the account's
     * currency code and the account type.
     */
    fun onReplenishByQrButtonClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u041f\u043e\u043f\u043e\u043b\u043d\u0435\u043d\u0438\u0435_\u0421\u0447\u0435\u0442\u0430_\u0428\u0442\u043e\u0440\u043a\u0430 \u043f\u043e QR-\u043a\u043e\u0434\u0443_\u043a\u043b\u0438\u043a"))

        selectedAccount?.let { account ->
            account.number?.let {
                event.value = AccountsCompositeEvent.NavigateToDeposit(
                    it,
                    CurrencyUtils.findCurrency(account.currency),
                    account.typeCode
                )
            }
        }
    }

    /**
     * Closed accounts are checked first, so a closed currency account reports the closed-account
     * event. Open RKO_CUR and RKO_CUR_LOCK accounts use an event built by mapVedEvent with the
     * type description. Navigation needs a non-null number.
     */
    fun onRequisitesButtonClicked() {
        selectedAccount?.let { account ->
            val analyticsEvent = when {
                account.isClosedAccount -> AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u043a\u043b\u0438\u043a")
                account.typeCode == AccountTypeCode.RKO_CUR || account.typeCode == AccountTypeCode.RKO_CUR_LOCK -> {
                    AccountsConstants.Account.mapVedEvent(
                        "\u0412\u042d\u0414_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u0421\u0447\u0435\u0442\u0430_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u041a\u043b\u0438\u043a",
                        account.typeCode.description
                    )
                }
                else -> AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u0421\u0447\u0435\u0442\u0430_\u0420\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u044b_\u043a\u043b\u0438\u043a")
            }
            analyticsSender.sendEvent(analyticsEvent)
            account.number?.let {
                event.value = AccountsCompositeEvent.NavigateToRequisites(it, account.isClosedAccount, CurrencyUtils.findCurrency(account.currency), account.typeCode)
            }
        }
    }

    /**
     * number and blockedAmount are asserted non-null, and a null in either throws
     * NullPointerException.
     */
    fun onSpecialRestrictionsClick() {
        selectedAccount?.let {
            val currency = it.currency
            val number = it.number!!
            val blockedAmount = it.blockedAmount!!
            val typeAccountRestriction = RestrictionFlow.SpecialRestriction(number, currency, blockedAmount)
            event.value = AccountsCompositeEvent.NavigateToRestrictions(typeAccountRestriction)
        }
    }

    /**
     * Acts only when both arguments are given and either the list differs from the loaded one or a
     * different account is selected. It shows the passed data at once with the refresh indicator
     * on, then reloads through getAccounts(true). That call keeps this state while refreshing and
     * restores the selection by number afterwards. If newSelectedAccount is not in newList,
     * indexOf gives -1 as the position.
     */
    fun onStart(newList: List<ClientAccount>? = null, newSelectedAccount: ClientAccount? = null) {
        if (newList != null && newSelectedAccount != null && (isNewList(newList) || selectedNewAccount(newSelectedAccount))) {
            val selectedOrdinal = newList.indexOf(newSelectedAccount)
            val banner = newSelectedAccount.bankFileBanner.takeIf { !newSelectedAccount.isClosedAccount }
            val uiState = AccountsCompositeViewState.AccountsLoaded(
                newList,
                selectedOrdinal,
                banner,
                true,
                accountStatementInteractor,
            )
            sendAction(AccountsCompositeViewAction.ShowAccountsHeader(uiState))
            getAccounts(true)
            showOnboarding()
        }
    }

    /**
     * The cast is unchecked. In onStart it is evaluated only after isNewList returned false, which
     * requires state to be AccountsLoaded.
     */
    private fun selectedNewAccount(newSelectedAccount: ClientAccount): Boolean {
        return (state as AccountsCompositeViewState.AccountsLoaded).selectedAccount != newSelectedAccount
    }

    /**
     * Picks its analytics event the same way as onRequisitesButtonClicked, but with statement
     * events. Navigation needs a non-null account number.
     */
    fun onStatementButtonClicked() {
        selectedAccount?.let { account ->
            val analyticsEvent = when {
                account.isClosedAccount -> AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u044b\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u043a\u043b\u0438\u043a")
                account.typeCode == AccountTypeCode.RKO_CUR || account.typeCode == AccountTypeCode.RKO_CUR_LOCK -> {
                    AccountsConstants.Account.mapVedEvent(
                        "\u0412\u042d\u0414_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u0421\u0447\u0435\u0442\u0430_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u043a\u043b\u0438\u043a",
                        account.typeCode.description
                    )
                }
                else -> AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u0421\u0447\u0435\u0442\u0430_\u0412\u044b\u043f\u0438\u0441\u043a\u0430_\u043a\u043b\u0438\u043a")
            }
            analyticsSender.sendEvent(analyticsEvent)
            account.number?.let {
                event.value = AccountsCompositeEvent.NavigateToStatement(
                    it,
                    account.isClosedAccount,
                    CurrencyUtils.findCurrency(account.currency),
                    account.typeCode)
            }
        }
    }

    /**
     * Returns silently, with no analytics and no navigation, when no account is selected, its
     * number is null, or its type is neither RKO_MSB_CC nor RKO.
     */
    private fun onCorpCardsButtonClicked() {
        val cards = selectedAccount ?: return
        val accountNumber = cards.number ?: return
        val accountType = when (cards.typeCode) {
            AccountTypeCode.RKO_MSB_CC -> CardAccountType.CARD_ACCOUNT
            AccountTypeCode.RKO -> CardAccountType.RKO_ACCOUNT
            else -> return
        }

        // Sends one analytics event per card account type, matched exhaustively on accountType.
        when (accountType) {
            CardAccountType.CARD_ACCOUNT -> {
                analyticsSender.sendEvent(AnalyticsEvent("\u041a\u0430\u0440\u0442\u044b_\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u043a\u0430\u0440\u0442\u0430\u043c_\u041a\u0430\u0440\u0442\u043e\u0447\u043d\u044b\u0439 \u0441\u0447\u0435\u0442_\u041a\u0430\u0440\u0442\u044b_\u043a\u043b\u0438\u043a"))
            }
            CardAccountType.RKO_ACCOUNT -> {
                analyticsSender.sendEvent(AnalyticsEvent("\u041a\u0430\u0440\u0442\u044b_\u0418\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u044f \u043f\u043e \u043a\u0430\u0440\u0442\u0430\u043c_\u0420\u0430\u0441\u0447\u0435\u0442\u043d\u044b\u0439 \u0441\u0447\u0435\u0442_\u041a\u0430\u0440\u0442\u044b_\u043a\u043b\u0438\u043a"))
            }
        }.exhaustive

        event.value = AccountsCompositeEvent.NavigateToCorpCards(accountNumber, accountType)
    }

    private fun onCreateCardButtonClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u041a\u0430\u0440\u0442\u044b_\u0412\u044b\u043f\u0443\u0441\u043a \u043a\u0430\u0440\u0442\u044b_\u0420\u0430\u0441\u0447\u0435\u0442\u043d\u044b\u0439 \u0441\u0447\u0435\u0442_\u041e\u0444\u0440\u043e\u043c\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"))

        selectedAccountNumber?.let {
            event.value = AccountsCompositeEvent.NavigateToCardProductsList(it)
        }
    }

    /**
     * Failures while sending metrics are ignored here. The duration is the time elapsed since
     * metricsStartTimeMs.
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
                productId = "raschetnyi_schet",
                actionGroup = EventActionGroup.NON_INTERACTIONS,
                timeDuration = System.currentTimeMillis() - metricsStartTimeMs,
            )
        }
    }

    /**
     * Cancels the previous onboarding request, so only the one for the current selection can post.
     * Ruble accounts get ACCOUNT_RUB, and any other currency or no selection gets ACCOUNT_VED. The
     * callback uses postValue, which LiveData accepts from any thread.
     */
    private fun showOnboarding() {
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            val page = if (selectedAccount?.currency == CurrencyCode.RUBLE.code) {
                OnboardPage.ACCOUNT_RUB
            } else {
                OnboardPage.ACCOUNT_VED
            }

            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = page) { data, pages ->
                event.postValue(AccountsCompositeEvent.ShowOnboarding(data, pages))
            }
        }
    }

    /**
     * Does nothing unless accounts are loaded. Otherwise it sends the full list and the current
     * selection, so the statement part can load operations for that account.
     */
    private fun updateStatement(swipeToRefresh: Boolean) {
        val accountsLoaded = (state as? AccountsCompositeViewState.AccountsLoaded) ?: return
        val event = AccountsCompositeEvent.UpdateStatement(
            accountsLoaded.list,
            accountsLoaded.selectedAccount,
            swipeToRefresh,
        )
        // The local val shadows the property, so this.event names the LiveData.
        this.event.value = event
    }

    /**
     * When accounts are not loaded, state stays as it is through the null fallback in
     * onUpdateState.
     */
    fun hideSwipeToRefresh() {
        sendAction(AccountsCompositeViewAction.HideSwipeToRefresh)
    }

    /**
     * Maps each action to the next state. Starting swipe-to-refresh also restarts the metrics
     * timer and keeps the loaded data, or falls back to the skeleton when nothing is loaded.
     * Header and position actions carry the complete new state.
     */
    override fun onUpdateState(viewAction: AccountsCompositeViewAction): AccountsCompositeViewState {
        return when (viewAction) {
            AccountsCompositeViewAction.ShowAccountsSwipeToRefresh -> {
                metricsStartTimeMs = System.currentTimeMillis()
                (state as? AccountsCompositeViewState.AccountsLoaded)?.copy(isSwipeRefreshActive = true)
                    ?: AccountsCompositeViewState.AccountsLoadingSkeleton
            }
            AccountsCompositeViewAction.ShowFullScreenSkeleton -> AccountsCompositeViewState.AccountsLoadingSkeleton
            AccountsCompositeViewAction.ShowFullScreenGeneralError -> AccountsCompositeViewState.FullScreenGeneralError
            AccountsCompositeViewAction.ShowFullScreenNetworkError -> AccountsCompositeViewState.FullScreenNetworkError
            is AccountsCompositeViewAction.ShowAccountsHeader -> viewAction.newState
            is AccountsCompositeViewAction.UpdateAccountPosition -> viewAction.newState
            // Yields null when accounts are not loaded, and the trailing elvis turns that into the
            // unchanged current state.
            AccountsCompositeViewAction.HideSwipeToRefresh -> {
                (state as? AccountsCompositeViewState.AccountsLoaded)?.copy(isSwipeRefreshActive = false)
            }
        }.exhaustive ?: state
    }
}
