/*
 * Drives a screen that lists payment templates and offers entry points for creating payments.
 * State changes go through BaseStateViewModel: methods call sendAction, and onUpdateState turns
 * each Action into a new ViewState. loadTemplatesIfNeed takes an account list, skips lists that
 * are empty or unchanged, publishes the account flags, and then loads the template users and the
 * templates of the selected user. The shared `job` field holds the one current template load, and
 * update and onUserSelected cancel it and start a new one. deleteTemplate removes an item from the
 * list at once, waits TIME_BEFORE_DELETION and then calls the interactor; if that fails, a
 * snackbar is shown and the item is put back.
 */
package ru.calrerel.dbosme.template.presentation

import android.app.Activity
import android.view.View
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.plus
import kotlinx.coroutines.withContext
import ru.calrerel.dbosme.analytics.api.AnalyticsEvent
import ru.calrerel.dbosme.analytics.api.IAnalyticsSender
import ru.calrerel.dbosme.core.common.RecoveryList
import ru.calrerel.dbosme.core.common.SingleLiveEvent
import ru.calrerel.dbosme.core.data.BaseAction
import ru.calrerel.dbosme.core.data.BaseStateViewModel
import ru.calrerel.dbosme.core.data.BaseViewState
import ru.calrerel.dbosme.core.data.ScreenError
import ru.calrerel.dbosme.core.data.database.entity.AccountEntity
import ru.calrerel.dbosme.core.domain.ScriptType
import ru.calrerel.dbosme.core.domain.account_cache.AccountCacheHelper
import ru.calrerel.dbosme.core.domain.account_cache.IAccountCacheLiveInteractor
import ru.calrerel.dbosme.core.storage.OnboardData
import ru.calrerel.dbosme.core.storage.OrganizationStorage
import ru.calrerel.dbosme.featuretoggles.api.domain.IFeatureToggleManager
import ru.calrerel.dbosme.framework.utils.exhaustive
import ru.calrerel.dbosme.paymentcreate.api.navigation.TemplateResult
import ru.calrerel.dbosme.products.api.domain.model.OnboardInfo
import ru.calrerel.dbosme.products.api.domain.model.OnboardPage
import ru.calrerel.dbosme.products.api.presentation.IOnboardingHelper
import ru.calrerel.dbosme.template.R
import ru.calrerel.dbosme.template.api.data.response.TemplateUserResponse
import ru.calrerel.dbosme.template.api.domain.ITemplatesListInteractor
import ru.calrerel.dbosme.template.api.model.TemplateEntityModel
import ru.calrerel.dbosme.template.presentation.mapper.ITemplateMapper
import ru.telvolin.money.uikit.components.notifications.SnackbarNotificationView
import ru.telvolin.money.uikit.viewdata.notifications.Notification
import ru.telvolin.money.uikit.viewdata.notifications.NotificationSeverity
import ru.telvolin.money.uikit.viewdata.notifications.SnackbarViewData
import timber.log.Timber
import ru.calrerel.dbosme.framework.R as FrameworkR

/**
 * Template loads and deletions run on the injected appCoroutineScope, while the onboarding job and
 * the accounts flow use viewModelScope; orgStorage is only read through the lazy userRights field.
 */
class PaymentTypeViewModel(
    private val appCoroutineScope: CoroutineScope,
    interactorAccount: IAccountCacheLiveInteractor,
    private val interactor: ITemplatesListInteractor,
    private val mapper: ITemplateMapper,
    private val analyticsSender: IAnalyticsSender,
    private val accountCacheHelper: AccountCacheHelper,
    private val featureToggleManager: IFeatureToggleManager,
    private val onboardingHelper: IOnboardingHelper,
    orgStorage: OrganizationStorage
) : BaseStateViewModel<PaymentTypeViewModel.ViewState, PaymentTypeViewModel.Action>(ViewState()) {

    /**
     * Set to true the first time a list with no payable account arrives, so loadTemplatesIfNeed
     * sends that analytics event at most once while the flag stays true; it is public, so other
     * code can reset it.
     */
    var emptyAccountsAnalyticsSent = false
    /**
     * Read from orgStorage on first use and then reused by every rights check and by the debug log
     * in onUserSelected.
     */
    private val userRights by lazy { orgStorage.userRights }

    /**
     * Carries one-off events; so far the only one is ShowOnboarding, posted from onViewCreated.
     */
    val event = SingleLiveEvent<Event>()

    interface Event {
        // Holds the two arguments that onboardingHelper passes to its callback, unchanged.
        class ShowOnboarding(val data: OnboardData, val list: List<OnboardInfo>) : Event
    }

    /**
     * Starts in a loading state with no list. templatesList is set back to null by LoadingAccounts
     * and by both error actions. templateUsers stays null until loadUsers receives a non-empty
     * list, and loadTemplates relies on that to decide whether to fetch at all.
     */
    data class ViewState(
        val loading: Boolean = true,
        val isLoaderBlocking: Boolean = false,
        val swipeRefreshing: Boolean = false,
        val swipeRefreshEnabled: Boolean = false,
        val emptyShow: Boolean = false,
        val scrollUp: Boolean = false,
        val enableFields: Boolean = true,
        val enableTransfer: Boolean = false,
        val paymentsAnimation: Boolean = false,
        val hasAccount: Boolean = false,
        val editModel: TemplateEntityModel? = null,
        val screenError: ScreenError = ScreenError.NONE,
        val templatesList: List<TemplateItem>? = null,
        val bottomScreenVisibility: Boolean = false,
        val plusVisibility: Boolean = false,
        val templateUsers: List<TemplateUserResponse>? = null
    ) : BaseViewState

    /**
     * Each subclass maps to exactly one branch of onUpdateState, and nothing else changes state.
     */
    sealed class Action : BaseAction {
        class ShowAccountsList(val list: List<AccountEntity>) : Action()

        /**
         * swipe = true means a pull-to-refresh: the swipe indicator replaces the full loader, and
         * the current screenError and bottom screen are kept.
         */
        class LoadingAccounts(val swipe: Boolean = false) : Action()

        /**
         * Ends loading and publishes a fresh list; scrollUp is true for loads started by update
         * and onUserSelected.
         */
        class ShowTemplatesList(
            val templates: List<TemplateItem>,
            val scrollUp: Boolean = false
        ) : Action()

        /**
         * Replaces only the list and clears scrollUp; loading flags are untouched, which suits
         * local edits made by deleteTemplate and returnItem.
         */
        class UpdateTemplateList(val templates: List<TemplateItem>) : Action()
        class ShowTemplateUsers(val users: List<TemplateUserResponse>) : Action()
        /**
         * Reduced exactly like ShowTemplateUsers; it is a separate type so that a selection change
         * can be told apart from a fresh users list.
         */
        class SelectUser(val users: List<TemplateUserResponse>) : Action()
        /**
         * Sent by isListSame when a repeated account list makes a reload unnecessary; it stops the
         * swipe indicator.
         */
        object HideRefreshing : Action()

        object NetworkError : Action()
        object AnotherError : Action()
    }

    /**
     * SharingStarted.Lazily starts collecting on the first subscriber and keeps running in
     * viewModelScope on the IO context. The empty initial value is what isWaitingFirstData treats
     * as data not yet arrived.
     */
    val accounts: StateFlow<List<AccountEntity>> = interactorAccount.getAccount()
        .stateIn(viewModelScope + coroutineContextProvider.IO, SharingStarted.Lazily, emptyList())

    /**
     * Ids of the last account list that did not count as "same"; order matters, because the
     * comparison uses List equality.
     */
    private var accountsIds: List<Int> = emptyList()
    /**
     * The single current template load. A new load started by update or onUserSelected cancels it
     * first, and loadTemplates publishes templates only while this field holds an active job.
     */
    private var job: Job? = null
    /**
     * Set once a load has published templates or reported an error.
     */
    var templatesWasUpdated = false
    /**
     * The pending deletion. Cancelling it during the delay skips interactor.deleteTemplate; the
     * CancellationException does not reach the exception handler, so the item is not restored by
     * it.
     */
    var deleteJob: Job? = null
    /**
     * Kept so that onViewCreated can cancel an onboarding request that is still running before
     * starting another.
     */
    private var onboardingJob: Job? = null

    /**
     * Called from the handler that handlerException builds for every template load:
     * Error.NetworkError becomes ScreenError.NETWORK, and any other error becomes
     * ScreenError.GENERAL.
     */
    private fun provideTemplateError(e: BaseStateViewModel.Error) {
        templatesWasUpdated = true

        if (e == BaseStateViewModel.Error.NetworkError) sendAction(Action.NetworkError) else sendAction(Action.AnotherError)
    }

    /**
     * An empty list is taken to mean that accounts have not arrived yet (the stateIn initial
     * value), so no load starts.
     */
    private fun isWaitingFirstData(list: List<AccountEntity>): Boolean {
        return list.isEmpty()
    }

    /**
     * Computes the same three flags as the ShowAccountsList reducer and compares them, plus the
     * account ids, with the current state. bottomScreenVisibility is false during a full load, so
     * any list that arrives then is never "same". Example: stored ids [1, 2] and a new list [2, 1]
     * do not match, so the ids are replaced and a reload follows.
     */
    private fun isListSame(list: List<AccountEntity>): Boolean {
        val emptyShow = !accountCacheHelper.isPaymentPossible(list)
        val enableTransfer = accountCacheHelper.isPaymentPossible(list, ScriptType.TRANSFER.type)
        val hasAccount =
            accountCacheHelper.isTaxOrCompanyPaymentPossible(list)
        val checkIds = list.map { it.id }

        return if (
            emptyShow == state.emptyShow &&
            enableTransfer == state.enableTransfer &&
            hasAccount == state.hasAccount &&
            state.bottomScreenVisibility &&
            (ArrayList(checkIds) == accountsIds)
        ) {
            // Side effect of a match: the refresh indicator is stopped even though no load runs.
            sendAction(Action.HideRefreshing)
            true
        } else {
            // The ids are stored before the load, so that the next identical list can be
            // recognised.
            accountsIds = ArrayList(checkIds)
            false
        }
    }

    /**
     * With no users loaded (null or empty) the user's own templates count as shown; otherwise the
     * answer is the selected flag of the entry marked isCurrentUser, and false if no entry has
     * that mark.
     */
    fun isMyTemplatesShown() = when {
        !state.templateUsers.isNullOrEmpty() -> {
            state.templateUsers?.firstOrNull { it.isCurrentUser }?.isSelected ?: false
        }

        else -> true
    }

    fun isSwiftAvailable() = featureToggleManager.isFeatureEnabled("android_swift")

    /**
     * Needs both the feature toggle and the absence of the canNotExchangeCurrency right.
     */
    fun isCurrencyExchangeAvailable() = featureToggleManager.isFeatureEnabled("android_currency_exchange") && !userRights.canNotExchangeCurrency

    fun isSbpTransferAvailable() = featureToggleManager.isFeatureEnabled("android_services_qr_and_transfer_b2b")

    /**
     * The three rights checks depend on whose templates are shown, so their results can change
     * after onUserSelected.
     */
    fun canNotEditAndDeleteTemplates() =
        with(userRights) { userCanNotEditOrDeleteTemplate(isMyTemplatesShown()) }

    fun canNotDeleteTemplates() =
        userRights.canUserDeleteTemplate(isMyTemplatesShown()).not()

    fun canNotEditTemplates() =
        userRights.canUserEditTemplate(isMyTemplatesShown()).not()

    /**
     * A list that arrives while a load is running is dropped, not queued. Otherwise a new load
     * runs: it stops early for an empty or repeated list, publishes the account flags, and loads
     * templates only when at least one account can pay.
     */
    fun loadTemplatesIfNeed(list: List<AccountEntity>) {
        if (job?.isActive == true) return

        job?.cancel()
        job = appCoroutineScope.launch(handlerException { provideTemplateError(it) }) {
            if (isWaitingFirstData(list)) return@launch
            if (isListSame(list)) return@launch
            sendAction(Action.LoadingAccounts())
            sendAction(Action.ShowAccountsList(list))
            // No payable account: the flags already published leave the empty state on screen, and
            // no templates are requested.
            if (!accountCacheHelper.isPaymentPossible(list)) {
                if (!emptyAccountsAnalyticsSent) {
                    emptyAccountsAnalyticsSent = true
                    analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0417\u0430\u043a\u0440\u0442\u044b\u0439 \u0441\u0447\u0435\u0442_\u041e\u0442\u043a\u0440\u043e\u0439\u0442\u0435 \u0440\u0430\u0441\u0447\u0435\u0442\u043d\u044b\u0439 \u0441\u0447\u0435\u0442_-_\u043f\u043e\u043a\u0430\u0437"))
                }
                return@launch
            }

            loadTemplates()
        }
    }

    /**
     * Does nothing unless an error screen is showing; it then runs a full non-swipe reload.
     */
    fun reloadAfterError() {
        if (state.screenError != ScreenError.NONE) {
            update()
        }
    }

    /**
     * Always restarts: any running load is cancelled, and the new one scrolls to the top when its
     * list is published.
     */
    fun update(swipeRefreshing: Boolean = false) {
        job?.cancel()
        job = appCoroutineScope.launch(handlerException { provideTemplateError(it) }) {
            sendAction(Action.LoadingAccounts(swipeRefreshing))
            loadTemplates(scrollUp = true)
        }
    }

    /**
     * loadUsers must run first, because the user id is read from state.templateUsers after it. If
     * no users were ever received, an empty list is published without calling getTemplatesList. If
     * loadUsers got an empty response, the users list from an earlier load stays in state.
     */
    private suspend fun loadTemplates(scrollUp: Boolean = false) {
        loadUsers()
        // userId is the iUserId of the first selected user, or null if none is selected.
        val userId = when {
            state.templateUsers == null -> return sendAction(
                Action.ShowTemplatesList(
                    emptyList(),
                    scrollUp
                )
            )
            else -> state.templateUsers?.firstOrNull { it.isSelected }?.iUserId
        }
        val templates = mapper.mapToUiModel(interactor.getTemplatesList(userId))
        // The fetch above suspends, so the job is checked again; templatesWasUpdated, the
        // analytics event and the list are only set while it is active.
        if (job != null && job?.isActive == true) {
            templatesWasUpdated = true
            // The analytics event differs for an empty and a non-empty result.
            if (templates.isEmpty()) {
                analyticsSender.sendEvent(
                    AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u041e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435 \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u043d\u0435\u0442 \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u043f\u043e\u043a\u0430\u0437")
                )
            } else {
                analyticsSender.sendEvent(
                    AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u041e\u0442\u043e\u0431\u0440\u0430\u0436\u0435\u043d\u0438\u0435 \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u043f\u043e\u043a\u0430\u0437")
                )
            }
            sendAction(Action.ShowTemplatesList(templates, scrollUp))
        }
    }

    /**
     * Marks the current user as selected, or the first user if none is current, by mutating the
     * response objects in place. Example: [A, B(current)] selects B; [A, B] with no current user
     * selects A. An empty response leaves state unchanged.
     */
    private suspend fun loadUsers() {
        val users = interactor.getTemplateUsers()
        if (users.isEmpty()) return
        users.firstOrNull { it.isCurrentUser }?.apply {
            isSelected = true
        } ?: run { users[0].isSelected = true }
        sendAction(Action.ShowTemplateUsers(users))
    }

    /**
     * Uses the given item, or the one that the current RecoveryList yields from recover(); if
     * neither exists, nothing happens. The item is appended and the list sorted by filterId, so
     * filterIds [1, 3] plus 2 give [1, 2, 3]. The result is a plain ArrayList, so a later call
     * without an item finds no RecoveryList.
     */
    fun returnItem(item: TemplateItem? = null) {
        val model = item ?: (state.templatesList as? RecoveryList<TemplateItem>)?.recover() ?: return
        val list = arrayListOf<TemplateItem>().apply {
            state.templatesList?.let { addAll(it) }
            add(model)
            if (size > 1) sortBy { it.filterId }
        }
        sendAction(Action.UpdateTemplateList(list))
    }

    /**
     * Reads the item at position before launching, so the failure handler can restore it and name
     * it in the snackbar.
     */
    fun deleteTemplate(view: Activity, tplId: String, position: Int) {
        analyticsSender.sendEvent(AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u041e\u0442\u043f\u0440\u0430\u0432\u043a\u0430 \u0448\u0430\u0431\u043b\u043e\u043d\u0430_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0423\u0434\u0430\u043b\u0438\u0442\u044c_\u043a\u043b\u0438\u043a"))
        deleteJob = appCoroutineScope.launch(handleDeleteException(view, state.templatesList!![position])) {
            // The copy is wrapped in RecoveryList, the type that returnItem checks for when called
            // without an item.
            val newTemplateList = RecoveryList(state.templatesList!!.toMutableList())
            newTemplateList.remove(position)
            sendAction(Action.UpdateTemplateList(newTemplateList))
            // The server call happens only after this wait; cancelling deleteJob before then keeps
            // the template on the server.
            delay(TIME_BEFORE_DELETION)
            if (!isActive) return@launch
            withContext(coroutineContextProvider.IO) {
                interactor.deleteTemplate(tplId)
                // When the last template was removed, update() starts a full reload instead of
                // keeping the locally emptied list.
                if (newTemplateList.isEmpty()) {
                    update()
                }
            }
        }
    }

    /**
     * Runs for any failure of the deletion coroutine except cancellation. The snackbar is attached
     * to the coordinator layout inside the bottom navigation container if it exists, otherwise to
     * the activity's content root; the template is then put back through returnItem.
     */
    private fun handleDeleteException(context: Activity, template: TemplateItem): CoroutineExceptionHandler {
        return CoroutineExceptionHandler { _, _ ->
            val container = context.findViewById<FragmentContainerView>(FrameworkR.id.nav_fragment_bottom)
            val rootView = container?.findViewById<View>(R.id.coordinatorLayout)
            val rootV = rootView ?: context.findViewById<View>(android.R.id.content)
            val notificationView = SnackbarNotificationView(rootV).apply {
                bindData(
                    SnackbarViewData(
                        message = context.getString(R.string.template_delete_fail, template.name),
                        content = Notification.ObjectIcon(NotificationSeverity.ERROR)
                    )
                )
            }
            notificationView.restartCountdown()
            returnItem(template)
        }
    }

    @Suppress("EmptyFunctionBlock")
    fun onItemSwiftClicked() {
    }

    fun onItemTransferSheetClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041c\u0435\u0436\u0434\u0443 \u0441\u0447\u0435\u0442\u0430\u043c\u0438 \u0448\u0442\u043e\u0440\u043a\u0430_\u043a\u043b\u0438\u043a"))
    }

    fun onItemBudgetSheetClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0412 \u0431\u044e\u0434\u0436\u0435\u0442 \u0448\u0442\u043e\u0440\u043a\u0430_\u043a\u043b\u0438\u043a"))
    }

    fun onItemRequisitesSheetClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043e \u0440\u0435\u043a\u0432\u0438\u0437\u0438\u0442\u0430\u043c \u0448\u0442\u043e\u0440\u043a\u0430_\u043a\u043b\u0438\u043a"))
    }

    @Suppress("EmptyFunctionBlock")
    fun onItemSbpClicked() {
    }

    /**
     * Cancelling first keeps repeated view creation from running two onboarding requests.
     * postValue allows the callback to deliver the event from any thread.
     */
    fun onViewCreated() {
        onboardingJob?.cancel()
        onboardingJob = viewModelScope.launch {
            onboardingHelper.showOnboardingByPageId(isSubscription = false, pageId = OnboardPage.CREATE) { data: OnboardData, info: List<OnboardInfo> ->
                event.postValue(Event.ShowOnboarding(data, info))
            }
        }
    }

    /**
     * Does nothing when no users are loaded. Otherwise it sets isSelected only on the entry whose
     * iUserId equals userId; the ArrayList is new, but its elements are the same objects as in
     * state. It then restarts the load, and loadTemplates reads the selection from state after
     * loadUsers has run.
     */
    fun onUserSelected(userId: String?) {
        Timber.d("rights = $userRights")
        state.templateUsers?.let {
            with(ArrayList(it)) {
                forEach { model ->
                    model.isSelected = model.iUserId == userId
                }
                sendAction(Action.SelectUser(this))
            }
            // The new load cancels and replaces the previous one.
            job?.cancel()
            job = appCoroutineScope.launch(handlerException { provideTemplateError(it) }) {
                sendAction(Action.LoadingAccounts())
                loadTemplates(true)
            }
        }
    }
    fun analyticsScreenShown() {
        analyticsSender.sendEvent(AnalyticsEvent(
            "\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_-_\u043f\u043e\u043a\u0430\u0437"))
    }

    fun onItemEditClick() {
        analyticsSender.sendEvent(AnalyticsEvent(
            "\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f \u0441 \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u043c_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0420\u0435\u0434\u0430\u043a\u0442\u0438\u0440\u043e\u0432\u0430\u0442\u044c_\u043a\u043b\u0438\u043a"))
    }

    @Suppress("EmptyFunctionBlock")
    fun onItemCurrencyExchangeSheetClicked() {
    }

    fun onActionsItemTemplateClick() {
        analyticsSender.sendEvent(
            AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u0414\u0435\u0439\u0441\u0442\u0432\u0438\u044f \u0441 \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u043c_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u041c\u0435\u043d\u044e_\u043a\u043b\u0438\u043a")
        )
    }

    fun onItemPaymentQrClicked() {
        analyticsSender.sendEvent(AnalyticsEvent("\u041e\u043f\u043b\u0430\u0442\u0430 \u0441\u0447\u0435\u0442\u0430 \u043f\u043e QR_\u041e\u043f\u043b\u0430\u0442\u0430 \u043f\u043e QR \u0438\u0437 \u0421\u043e\u0437\u0434\u0430\u0442\u044c_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041e\u043f\u043b\u0430\u0442\u0430 \u043f\u043e QR-\u043a\u043e\u0434\u0443_\u043a\u043b\u0438\u043a"))
    }

    fun onItemPaymentOrTransferClicked() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "\u0421\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u041f\u043b\u0430\u0442\u0435\u0436 \u0438\u043b\u0438 \u043f\u0435\u0440\u0435\u0432\u043e\u0434_\u041a\u043b\u0438\u043a"
            )
        )
    }

    fun onItemTemplateClick() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u041e\u0442\u043f\u0440\u0430\u0432\u043a\u0430 \u0448\u0430\u0431\u043b\u043e\u043d\u0430_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u041f\u043b\u0430\u0448\u043a\u0430 \u0448\u0430\u0431\u043b\u043e\u043d\u0430_\u043a\u043b\u0438\u043a"
            )
        )
    }

    fun onItemBillClicked() {
        analyticsSender.sendEvent(
            AnalyticsEvent(
                "\u0421\u0447\u0435\u0442_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u043f\u043b\u0430\u0442\u0435\u0436_\u0412\u044b\u0441\u0442\u0430\u0432\u0438\u0442\u044c \u0441\u0447\u0435\u0442_\u043a\u043b\u0438\u043a"
            )
        )
    }

    fun onItem1sClicked() {
        analyticsSender.sendEvent(
            AnalyticsEvent("\u0421\u0447\u0435\u0442_\u0418\u043c\u043f\u043e\u0440\u0442 1\u0421_\u0421\u043e\u0437\u0434\u0430\u0442\u044c_\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0438\u0437 1\u0421_\u043a\u043b\u0438\u043a")
        )
    }

    fun onTemplateCreateClicked() {
        analyticsSender.sendEvent(
            AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u0448\u0430\u0431\u043b\u043e\u043d\u0430_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0421\u043e\u0437\u0434\u0430\u0442\u044c \u0448\u0430\u0431\u043b\u043e\u043d_\u043a\u043b\u0438\u043a")
        )
    }

    /**
     * Only a CREATED result sends the event; any other result is ignored.
     */
    fun analyticsTemplateCreated(result: TemplateResult) {
        if (result == TemplateResult.CREATED) {
            analyticsSender.sendEvent(
                AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u0421\u043e\u0437\u0434\u0430\u043d\u0438\u0435 \u0448\u0430\u0431\u043b\u043e\u043d\u0430_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_-_\u043f\u043e\u043a\u0430\u0437")
            )
        }
    }

    /**
     * Sent by the caller when the countdown snackbar for a pending deletion appears; it matches
     * the wait in deleteTemplate.
     */
    fun analyticsDeleteTimerSnackShow() {
        analyticsSender.sendEvent(AnalyticsEvent("\u0428\u0430\u0431\u043b\u043e\u043d\u044b_\u041e\u0442\u043f\u0440\u0430\u0432\u043a\u0430 \u0448\u0430\u0431\u043b\u043e\u043d\u0430_\u0421\u043f\u0438\u0441\u043e\u043a \u0448\u0430\u0431\u043b\u043e\u043d\u043e\u0432_\u0422\u043e\u0441\u0442\u0438\u043a \u041e\u0442\u0441\u0447\u0435\u0442_\u043f\u043e\u043a\u0430\u0437"))
    }

    /**
     * Pure reducer over the current state. LoadingAccounts without swipe shows the full loader,
     * clears the list and hides the bottom screen; both error actions clear the list, hide the
     * plus button and keep the bottom screen visible.
     */
    override fun onUpdateState(viewAction: Action): ViewState {
        return when (viewAction) {
            is Action.ShowTemplatesList -> state.copy(
                loading = false,
                isLoaderBlocking = false,
                swipeRefreshing = false,
                swipeRefreshEnabled = true,
                scrollUp = viewAction.scrollUp,
                paymentsAnimation = false,
                screenError = ScreenError.NONE,
                templatesList = viewAction.templates,
                bottomScreenVisibility = true,
                plusVisibility = true
            )
            is Action.ShowAccountsList -> {
                // Same flags as in isListSame; they must stay in sync, or a repeated list would
                // not be recognised as the same.
                val emptyShow = !accountCacheHelper.isPaymentPossible(viewAction.list)
                val enableTransfer =
                    accountCacheHelper.isPaymentPossible(viewAction.list, ScriptType.TRANSFER.type)
                val hasAccount =
                    accountCacheHelper.isTaxOrCompanyPaymentPossible(viewAction.list)

                // paymentsAnimation gets the same value as emptyShow, because both are the
                // negation of isPaymentPossible on the list.
                state.copy(
                    isLoaderBlocking = false,
                    emptyShow = emptyShow,
                    scrollUp = false,
                    enableTransfer = enableTransfer,
                    paymentsAnimation = !accountCacheHelper.isPaymentPossible(viewAction.list),
                    hasAccount = hasAccount
                )
            }

            is Action.ShowTemplateUsers -> state.copy(templateUsers = viewAction.users)
            is Action.SelectUser -> state.copy(templateUsers = viewAction.users)

            is Action.LoadingAccounts -> state.copy(
                loading = !viewAction.swipe,
                isLoaderBlocking = false,
                swipeRefreshing = viewAction.swipe,
                swipeRefreshEnabled = viewAction.swipe,
                scrollUp = false,
                screenError = if (!viewAction.swipe) ScreenError.NONE else state.screenError,
                templatesList = null,
                bottomScreenVisibility = viewAction.swipe
            )

            is Action.UpdateTemplateList -> state.copy(scrollUp = false, templatesList = viewAction.templates)

            is Action.HideRefreshing -> state.copy(
                isLoaderBlocking = false,
                swipeRefreshing = false,
                swipeRefreshEnabled = true,
                scrollUp = false
            )

            is Action.NetworkError -> state.copy(
                loading = false,
                swipeRefreshing = false,
                swipeRefreshEnabled = true,
                paymentsAnimation = false,
                screenError = ScreenError.NETWORK,
                templatesList = null,
                bottomScreenVisibility = true,
                plusVisibility = false
            )
            is Action.AnotherError -> state.copy(
                loading = false,
                swipeRefreshing = false,
                swipeRefreshEnabled = true,
                paymentsAnimation = false,
                screenError = ScreenError.GENERAL,
                templatesList = null,
                bottomScreenVisibility = true,
                plusVisibility = false
            )
        }.exhaustive
    }

    companion object {
        /**
         * Milliseconds passed to delay in deleteTemplate; while this window lasts, cancelling
         * deleteJob prevents the server call.
         */
        private const val TIME_BEFORE_DELETION = 6100L
    }
}
